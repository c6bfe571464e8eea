/*
 * Gives the app one Room database, using double-checked locking. The volatile field is read
 * without the lock; only when it is empty does a thread lock, check again, and build the database
 * with the migrations from DatabaseMigrations.all(). The application context is used so the
 * singleton holds no shorter-lived context.
 */
package com.privanix.dataSource.local

import android.content.Context
import app.book.dao.BookDao
import migration.DatabaseMigrations
import androidx.room.Room
import androidx.room.RoomDatabase

abstract class PrivaNixDatabase : RoomDatabase() {

    abstract val dao: BookDao

    companion object {
        @Volatile
        private var instance: PrivaNixDatabase? = null

        fun getDatabase(context: Context): PrivaNixDatabase {
            return instance ?: synchronized(this) {
                // A thread that waited for the lock takes the instance the first one built.
                instance?.let { return it }
                val database = Room.databaseBuilder(
                    context.applicationContext,
                    PrivaNixDatabase::class.java,
                    "radio_mosbat_database"
                )
                    .addMigrations(
                        *DatabaseMigrations.all()
                    )
                    .build()
                instance = database
                database
            }
        }
    }
}
