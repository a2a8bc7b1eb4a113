/*
 * Checks DatabaseMigrator's column adding on an in-memory SQLite table. Adding a text column that
 * already exists is skipped, while a failing required column throws and leaves the columns after
 * it unadded.
 */
package co.prisator.marcopolo.datalayer.room

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseMigratorTest {

    private fun columns(db: SQLiteDatabase, table: String): List<String> =
        db.rawQuery("PRAGMA table_info(`$table`)", null).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(1) else null }.toList()
        }

    @Test
    fun anExistingTextColumnIsSkippedButARequiredColumnFailureStopsTheRest() {
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE `user` (`_id` INTEGER PRIMARY KEY, `_birthday` TEXT)")
        val migrator = DatabaseMigrator(db)

        // _birthday already exists, so no error is raised. The call returns the migrator, which
        // lets the _nickname add chain onto it.
        migrator.addTextColumn(DatabaseMigrator.Table.USER, "_birthday")
            .addTextColumn(DatabaseMigrator.Table.USER, "_nickname")
        assertEquals(listOf("_id", "_birthday", "_nickname"), columns(db, "user"))

        assertThrows(SQLiteException::class.java) {
            // _score is added first, then _nickname already exists and throws, so _late is never
            // reached; _score stays added, as the next assertion shows.
            migrator.addRequiredColumns(
                DatabaseMigrator.Table.USER,
                listOf("_score INTEGER NOT NULL DEFAULT 0", "_nickname TEXT", "_late INTEGER NOT NULL DEFAULT 0"),
            )
        }
        assertEquals(listOf("_id", "_birthday", "_nickname", "_score"), columns(db, "user"))
    }
}
