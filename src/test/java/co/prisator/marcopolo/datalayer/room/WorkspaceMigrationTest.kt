/*
 * Builds the version-316 Workspace table in a file database through the SQLite driver, then runs
 * the generated 316→317 auto-migration. It checks that the old row keeps its values with removed
 * set to 0, and that a row inserted afterwards may omit its times, which then default to 0.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.sqlite.driver.AndroidSQLiteDriver
import androidx.sqlite.execSQL
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WorkspaceMigrationTest {

    @Test
    fun upgradeTo317KeepsEachWorkspaceAndMarksItNotRemoved() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The parent folder is created first, so the driver can open a file at this path.
        val path = context.getDatabasePath("migration-316.db").apply { parentFile?.mkdirs() }.path
        val connection = AndroidSQLiteDriver().open(path)
        try {
            // The Workspace table as version 316 held it: no defaults and no `removed` column.
            connection.execSQL("CREATE TABLE `Workspace` (`xid` TEXT NOT NULL, `name` TEXT NOT NULL, `descriptionText` TEXT NOT NULL, `iconXid` TEXT, `createdAt` INTEGER NOT NULL, `modifiedAt` INTEGER NOT NULL, `createdByXid` TEXT NOT NULL, PRIMARY KEY(`xid`))")
            connection.execSQL("INSERT INTO `Workspace` VALUES ('w1', 'Family', 'Us', NULL, 100, 200, 'u1')")

            // The migration works directly on the driver connection, with no Room database around
            // it.
            AppDatabase_AutoMigration_316_317_Impl().migrate(connection)

            connection.prepare("SELECT `name`, `createdAt`, `modifiedAt`, `removed` FROM `Workspace` WHERE `xid` = 'w1'").use {
                // The first step must find the row, and the final step returning false shows w1 is
                // the only matching row.
                assertTrue(it.step())
                assertEquals("Family", it.getText(0))
                assertEquals(100L, it.getLong(1))
                assertEquals(200L, it.getLong(2))
                // The removed column, new in 317, reads as 0 for the row that existed before the
                // upgrade.
                assertEquals(0L, it.getLong(3))
                assertFalse(it.step())
            }
            // A workspace written after the upgrade may leave the times out.
            connection.execSQL("INSERT INTO `Workspace` (`xid`, `name`, `descriptionText`, `createdByXid`) VALUES ('w2', 'Work', '', 'u1')")
            connection.prepare("SELECT `createdAt` FROM `Workspace` WHERE `xid` = 'w2'").use {
                assertTrue(it.step())
                // createdAt was left out of the insert and reads as 0, so the migrated table gives
                // it a default.
                assertEquals(0L, it.getLong(0))
            }
        } finally {
            // Closing in finally releases the connection even when an assertion fails.
            connection.close()
        }
    }
}
