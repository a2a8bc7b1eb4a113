/*
 * Runs schema changes during database upgrades, either inside a Room Migration or directly on a
 * plain SQLiteDatabase, behind one small execSQL interface. The secondary constructors pick the
 * wrapper and a MigrationContext, whose text labels every log line. Calls are chained because each
 * step returns the migrator. The two column methods differ in how they handle failure:
 * addTextColumn logs and keeps going, while addRequiredColumns lets a SQL error escape to the
 * caller.
 */
package co.prisator.marcopolo.datalayer.room

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import co.prisator.common.logging.LogProducer

class DatabaseMigrator : LogProducer {
    private val database: DatabaseWrapper
    private val context: MigrationContext

    /**
     * Room path: the Migration supplies the start and end versions used in log messages.
     */
    constructor(database: SupportSQLiteDatabase, migration: Migration) : this(
        database = SupportSQLWrapper(db = database),
        context = MigrationContext.Versioned(migration = migration),
    )

    /**
     * Path for a raw SQLiteDatabase, where no version numbers are known.
     */
    constructor(database: SQLiteDatabase) : this(
        database = SQLWrapper(db = database),
        context = MigrationContext.VersionLess,
    )

    /**
     * Every construction path ends here, so the start of each migration is logged exactly once.
     */
    constructor(database: DatabaseWrapper, context: MigrationContext) {
        this.database = database
        this.context = context
        log.info("Beginning ${context.info}")
    }

    fun addTextColumn(table: Table, columnName: String): DatabaseMigrator {
        log.info("< ${context.info}: adding $columnName to ${table.tableName}")
        return try {
            // Only the table name is backtick-quoted, so columnName must already be a valid SQL
            // identifier.
            database.execSQL("ALTER TABLE `${table.tableName}` ADD COLUMN $columnName TEXT")
            this
        } catch (e: SQLiteException) {
            log.warn("DB upgrade < ${context.info} failed", e)
            this
        }
    }

    /**
     * Each entry is a full column definition including its type, for example "count INTEGER NOT
     * NULL DEFAULT 0". An error stops at that column and leaves earlier columns already added.
     */
    fun addRequiredColumns(table: Table, columns: List<String>): DatabaseMigrator {
        columns.forEach { column ->
            database.execSQL("ALTER TABLE `${table.tableName}` ADD COLUMN $column")
            log.debug("Successfully added $column to ${table.tableName} table")
        }
        return this
    }

    sealed interface MigrationContext {
        val info: String

        class Versioned(migration: Migration) : MigrationContext {
            /**
             * Produces text such as "migration from 12 to 13".
             */
            override val info: String = "migration from ${migration.startVersion} to ${migration.endVersion}"
        }

        data object VersionLess : MigrationContext {
            override val info: String = "version-less migration"
        }
    }

    /**
     * Maps each table to its SQL name; the spelling and case of tableName must match the schema
     * exactly.
     */
    enum class Table(val tableName: String) {
        MESSAGE("message"),
        SECOND_CONTINUE("SecondContinueRoom"),
        SECOND("SecondRoom"),
        SECONDS_SUBSCRIPTION("SecondsSubscriptionRoom"),
        SECONDS_GROWTH("SecondsGrowthRoom"),
        SECONDS_SETTINGS("SecondsSettingsRoom"),
        SECONDS_SUBSCRIBER("secondssubscriber"),
        TEST_DRIVE("TestDriveRoom"),
        USER("user"),
        CONVERSATION("conversation"),
        CONVERSATION_USER("conversationuser"),
        VIDEO("video"),
        INVITE("invite"),
        TRANSCRIPT_FULL("transcript_full"),
        TRANSCRIPT_SUMMARY("transcript_summary"),
        SUPPORT_REQUEST("supportrequest"),
        BROADCAST_INTERACTION("broadcastinteraction"),
        BROADCAST_INTERACTION_USER("broadcastinteractionuser"),
        BACKOFF_TIMING("backofftiming"),
        IMAGE_UPLOAD("imageupload"),
        INVITE_EVENT("inviteevent"),
        PAID_PRODUCT("paidproduct"),
        PAID_PRODUCT_GROUP_MEMBER("paidproductgroupmember"),
        PLAYBACK_EVENT("playbackevent"),
        PURCHASE_TRANSACTION("purchasetransaction"),
        REACTION("reaction"),
        RECORD_EVENT("recordevent"),
        RETRYABLE_API_CALL("retryableapicall"),
        VIDEO_RESPONSE("videoresponse"),
    }

    /**
     * Lets one migrator drive both the Room SupportSQLiteDatabase and the framework
     * SQLiteDatabase.
     */
    interface DatabaseWrapper {
        fun execSQL(sql: String)
    }

    class SupportSQLWrapper(val db: SupportSQLiteDatabase) : DatabaseWrapper {
        override fun execSQL(sql: String) {
            db.execSQL(sql)
        }
    }

    class SQLWrapper(val db: SQLiteDatabase) : DatabaseWrapper {
        override fun execSQL(sql: String) {
            db.execSQL(sql)
        }
    }
}
