package co.prisator.marcopolo.ormlite.roomIntegration

import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.j256.ormlite.android.AndroidConnectionSource

/**
 * ORMLite connection source that runs on the database file Room has opened, so ORMLite and Room
 * share one connection (and Room's invalidation triggers see ORMLite's writes).
 * Room's framework helper wraps the platform SQLiteDatabase; that wrapped database is handed to
 * ORMLite's own Android connection source.
 */
class RoomConnectionSource(
    openHelper: SupportSQLiteOpenHelper,
) : AndroidConnectionSource(openHelper.writableDatabase.frameworkDatabase())

private fun SupportSQLiteDatabase.frameworkDatabase(): SQLiteDatabase {
    val field = javaClass.getDeclaredField("delegate")
    field.isAccessible = true
    return field.get(this) as SQLiteDatabase
}
