/*
 * Room callback that logs an error and asks the user manager to reset data after a destructive
 * migration.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import co.prisator.hbmx.mp.ApplicationIntf

internal class DestructiveMigrationCallback : RoomDatabase.Callback() {
    override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
        super.onDestructiveMigration(db)
        RoomStack.log.error("Destructive migration, will soft reset")
        // When no user manager is available, the reset is skipped.
        ApplicationIntf.getUserManager()
            ?.resetData("Persistent store destructively migrated")
    }
}
