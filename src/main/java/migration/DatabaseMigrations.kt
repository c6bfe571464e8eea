package migration

import androidx.room.migration.Migration

/**
 * Schema migrations for PrivaNixDatabase. The schema is at its first version (1, see
 * PrivaNixDatabase_Impl), so there is no older version to migrate from yet.
 */
object DatabaseMigrations {

    fun all(): Array<Migration> = emptyArray()
}
