/*
 * Runs RoomStack's manual migrations from versions 272 and 273 on a database that Room created for
 * AppDatabase at its current schema. Each test inserts a row, migrates, and checks that the copied
 * column kept its value.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.Room
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RoomStackMigrationTest {

    /** The app's tables as Room creates them, which hold every column that the old copies read. */
    private fun database(): SupportSQLiteDatabase =
        Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java)
            .addTypeConverter(Converters(Moshi.Builder().build())).allowMainThreadQueries().build().openHelper.writableDatabase

    /**
     * Picks the migration whose startVersion matches; first throws if there is none.
     */
    private fun migrate(db: SupportSQLiteDatabase, from: Int) =
        RoomStack.manualMigrations.first { it.startVersion == from }.migrate(db)

    private fun read(db: SupportSQLiteDatabase, sql: String): String? =
        db.query(sql).use { it.moveToFirst(); it.getString(0) }

    @Test
    fun migration272KeepsEachConversationsCreator() {
        val db = database()
        // Only _id and _creatorXID are given, so every other column takes its default.
        db.execSQL("INSERT INTO conversation (_id, _creatorXID) VALUES (1, 'u1')")
        migrate(db, 272)
        assertEquals("u1", read(db, "SELECT _creatorXID FROM conversation WHERE _id = 1"))
    }

    @Test
    fun migration273KeepsEachVideosDuration() {
        val db = database()
        // The video table of version 273 had this column, which the copy reads; the current one has not.
        db.execSQL("ALTER TABLE video ADD COLUMN _downloadUsedCluster INTEGER NOT NULL DEFAULT 0")
        db.execSQL("INSERT INTO video (_id, _duration) VALUES ('v1', 5000)")
        migrate(db, 273)
        // The INTEGER 5000 is read with getString, so it comes back as "5000".
        assertEquals("5000", read(db, "SELECT _duration FROM video WHERE _id = 'v1'"))
    }
}
