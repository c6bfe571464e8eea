package com.privanix.dataSource.local

import android.content.Context
import app.book.dao.BookDao
import migration.DatabaseMigrations
import v0.g0_2
import v0.h0_2

abstract class PrivaNixDatabase : h0_2() {

    abstract val dao: BookDao

    companion object {
        @Volatile
        private var instance: PrivaNixDatabase? = null

        /**
         * Once set, the instance is returned without locking; only the application context goes to
         * the builder.
         */
        fun getDatabase(context: Context): PrivaNixDatabase {
            return instance ?: synchronized(this) {
                val database = g0_2.a(
                    context.applicationContext,
                    PrivaNixDatabase::class.java,
                    "radio_mosbat_database"
                )
                    .a(
                        *DatabaseMigrations.all()
                    )
                    .b()
                // Storing into the volatile field lets other threads see the fully built database.
                instance = database
                database
            }
        }
    }
}
