package co.prisator.marcopolo.datalayer.room

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import androidx.room.Room
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.ormlite.CommonDaoManager
import com.j256.ormlite.logger.Level
import com.j256.ormlite.logger.Logger

/**
 * Initializes the RoomDatabase
 * Check for corrupt databases and resets user data if needed
 *
 * NOTE: RoomStack.database hasn't been initialized at any point before
 * this runs and if you try to use it without waiting for this to complete
 * it will throw an error
 */
internal suspend fun  initializeDatabase(
    applicationContext: Context,
    databaseName: String
) {
    // Read the version of the database on disk, so ormlite knows whether it has to upgrade an
    // old database first.
    val initialDbVersion = SQLiteDatabase.openDatabase(
        applicationContext.getDatabasePath(databaseName),
        SQLiteDatabase.OpenParams.Builder()
            .addOpenFlags(SQLiteDatabase.OPEN_READONLY)
            .addOpenFlags(SQLiteDatabase.CREATE_IF_NECESSARY)
            .build(),
    ).use { it.version }
    RoomStack.log.info("initialDbVersion=$initialDbVersion dbVersionCode=345")
    @Suppress("UnnecessaryVariable")
    val databaseNeedsUpgrade = initialDbVersion in 1..253
    CommonDaoManager.initialize(applicationContext, databaseNeedsUpgrade)

    // Limits ormlite logging to warnings, lower levels are too verbose
    Logger.setGlobalLogLevel(Level.WARNING)

    RoomStack.database =
        Room.databaseBuilder(applicationContext, AppDatabase::class.java, databaseName)
            .addMigrations(*RoomStack.manualMigrations.toTypedArray())
            .addTypeConverter(Converters(applicationContext.getAppComponent().moshi))
            // This callback is called after falling back to destructive migration
            // It resets the user data
            .fallbackToDestructiveMigration()
            .addCallback(DestructiveMigrationCallback())
            .build()

    // Set before the first open so the setting takes effect when the file is opened.
    RoomStack.database.openHelper.setWriteAheadLoggingEnabled(true)

    // Room opens lazily, so this forces the open and any migration to happen here, inside the
    // catch.
    try {
        // Issue read call
        RoomStack.database.openHelper.readableDatabase
    } catch (error: Throwable) {
        // If the store can't be loaded, reset the user data instead of crashing
        if (error is SQLiteException ||
            error is IllegalStateException
        ) {
            RoomStack.log.error("Failed to load persistent store. Error: {}", error.message)

            ApplicationIntf.getUserManager()
                ?.resetData("Failed to load persistent store")
        } else {
            // Other failures don't come from a bad store and still propagate.
            throw error
        }
    }

    // Seed the default rows
    RoomStack.seedDatabase()
}
