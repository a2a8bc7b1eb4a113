/*
 * Implements the TestDriveDao reads and writes against the TestDriveRoom table of a Room database.
 * Writes go through one insert adapter that turns each entity into a positional INSERT OR REPLACE,
 * storing booleans as 1 or 0 and Instant fields as nullable longs produced by a shared Converters
 * instance. Reads that return entities undo that mapping column by column. Every read returns a
 * Flow built by createFlow on the TestDriveRoom table, so collectors get a fresh result whenever
 * that table is written, including after insert, sync or nuke. The time-based queries compare
 * stored instants with strftime('%s', CURRENT_TIMESTAMP), SQLite's current time in whole Unix
 * seconds.
 */
package co.prisator.datalayer.testDrives.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import co.prisator.marcopolo.datalayer.room.Converters
import java.time.Instant
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Receives the RoomDatabase that owns the TestDriveRoom table; every query, write and transaction
 * below runs on connections taken from this one instance.
 */
public class TestDriveDao_Impl(
    private val __db: RoomDatabase,
) : TestDriveDao() {
    /**
     * Resolved once, on first use, and then reused by the insert adapter and every row mapper. If
     * the database has no Converters instance registered, checkNotNull throws
     * IllegalStateException at that first use, not at construction.
     */
    private val __converters: Lazy<Converters> =
        lazy {
            checkNotNull(__db.getTypeConverter(Converters::class))
        }

    /**
     * Shared by both insert overloads: the adapter prepares the SQL from createQuery and calls
     * bind once for each entity it writes.
     */
    private val __insertAdapterOfTestDriveRoom: EntityInsertAdapter<TestDriveRoom> =
        object : EntityInsertAdapter<TestDriveRoom>() {
            // OR REPLACE means a new row that clashes with an existing one on a primary key or
            // unique constraint deletes the old row first, so re-inserting an entity with the same
            // key overwrites it instead of failing. The order of the column list fixes the 1-based
            // positions used in bind.
            override fun createQuery(): String = "INSERT OR REPLACE INTO `TestDriveRoom` (`xid`,`name`,`isGifted`,`canOfferAt`,`offeredAt`,`startedAt`,`endsAt`,`acceptBy`,`daysLength`,`activatedOnDevice`,`isCancelled`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

            override fun bind(
                statement: SQLiteStatement,
                entity: TestDriveRoom,
            ) {
                // Positions follow the column list in createQuery: 1 is xid, 2 is name, and so on
                // up to 11 for isCancelled. Adding or reordering a column means changing both
                // places together.
                statement.bindText(1, entity.xid)
                statement.bindText(2, entity.name)
                // SQLite has no boolean type, so the flag is stored as 1 or 0; the readers below
                // turn any nonzero value back into true.
                val _tmp: Int = if (entity.isGifted) 1 else 0
                statement.bindLong(3, _tmp.toLong())
                // A null from the converter is bound as SQL NULL rather than as a number, which is
                // what the IS NULL and IS NOT NULL checks in the queries depend on. The same
                // pattern repeats for offeredAt, startedAt, endsAt and acceptBy at positions 5 to
                // 8.
                val _tmp_1: Long? = __converters().fromInstant(entity.canOfferAt)
                if (_tmp_1 == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, _tmp_1)
                }
                val _tmp_2: Long? = __converters().fromInstant(entity.offeredAt)
                if (_tmp_2 == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, _tmp_2)
                }
                val _tmp_3: Long? = __converters().fromInstant(entity.startedAt)
                if (_tmp_3 == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, _tmp_3)
                }
                val _tmp_4: Long? = __converters().fromInstant(entity.endsAt)
                if (_tmp_4 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, _tmp_4)
                }
                val _tmp_5: Long? = __converters().fromInstant(entity.acceptBy)
                if (_tmp_5 == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, _tmp_5)
                }
                // daysLength is a non-null Long and is bound as it is, with no converter.
                statement.bindLong(9, entity.daysLength)
                // Same 1 or 0 encoding as isGifted; testDriveWaitingForEndUXToBeShown selects rows
                // on this stored flag.
                val _tmp_6: Int = if (entity.activatedOnDevice) 1 else 0
                statement.bindLong(10, _tmp_6.toLong())
                val _tmp_7: Int = if (entity.isCancelled) 1 else 0
                statement.bindLong(11, _tmp_7.toLong())
            }
        }

    /**
     * Runs the single-row insert on a writable connection (isReadOnly false) inside a transaction
     * (inTransaction true), suspending until the write finishes. Flows on TestDriveRoom re-emit
     * after it commits.
     */
    override suspend fun insert(entity: TestDriveRoom) {
        return performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfTestDriveRoom.insert(_connection, entity)
        }
    }

    /**
     * Array overload: all entities go through the same adapter inside one transaction, so an
     * exception partway through rolls back the rows already written in this call.
     */
    override suspend fun insert(entity: Array<out TestDriveRoom>) {
        return performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfTestDriveRoom.insert(_connection, entity)
        }
    }

    /**
     * Wraps the inherited sync in one transaction, so every read and write the base implementation
     * makes either commits together or is rolled back together if it throws.
     */
    override suspend fun sync(info: TestDrivesSyncDTO) =
        performInTransactionSuspending(__db) {
            // The qualified super call runs the base class body; an unqualified sync call here
            // would re-enter this override and recurse.
            super@TestDriveDao_Impl.sync(info)
        }

    /**
     * Emits true while at least one non-cancelled row has a startedAt..endsAt window that contains
     * the current time, and false otherwise.
     */
    override fun isOnAnyTestDrive(): Flow<Boolean> {
        // BETWEEN is inclusive on both ends: with startedAt 1000 and endsAt 2000, a current time
        // of 2000 matches but 2001 does not. A NULL startedAt or endsAt makes BETWEEN yield NULL,
        // so such rows never count.
        val _sql: String =
            "SELECT EXISTS(SELECT * FROM TestDriveRoom WHERE strftime('%s', CURRENT_TIMESTAMP) BETWEEN startedAt AND endsAt AND isCancelled = 0)"
        // createFlow with inTransaction false runs the block on a read connection and re-runs it
        // each time Room sees a write to TestDriveRoom. The passing of time alone does not trigger
        // a new emission, so a window that opens or closes is only noticed on the next write.
        return createFlow(__db, false, arrayOf("TestDriveRoom")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            // The finally block closes the prepared statement on every path, including when
            // reading or mapping throws.
            try {
                val _result: Boolean
                // SELECT EXISTS always yields exactly one row holding 0 or 1, so the else branch
                // is only a fallback that reports false.
                if (_stmt.step()) {
                    val _tmp: Int
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp != 0
                } else {
                    _result = false
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns the first non-cancelled row whose startedAt..endsAt window includes the current
     * time, or null if none does. When several rows match, LIMIT 1 without ORDER BY leaves open
     * which one SQLite returns.
     */
    override fun activeTestDrive(): Flow<TestDriveRoom?> {
        val _sql: String =
            "SELECT * FROM TestDriveRoom WHERE strftime('%s', CURRENT_TIMESTAMP) BETWEEN startedAt AND endsAt AND isCancelled = 0 LIMIT 1"
        // Same reactive read as isOnAnyTestDrive: the result is recomputed only when the table is
        // written, not when the clock moves past startedAt or endsAt.
        return createFlow(__db, false, arrayOf("TestDriveRoom")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Column indexes are looked up by name once, before stepping, so SELECT * maps
                // correctly even if the table's column order differs from the entity. A missing
                // column throws here rather than partway through reading a row.
                val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "xid")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfIsGifted: Int = getColumnIndexOrThrow(_stmt, "isGifted")
                val _columnIndexOfCanOfferAt: Int = getColumnIndexOrThrow(_stmt, "canOfferAt")
                val _columnIndexOfOfferedAt: Int = getColumnIndexOrThrow(_stmt, "offeredAt")
                val _columnIndexOfStartedAt: Int = getColumnIndexOrThrow(_stmt, "startedAt")
                val _columnIndexOfEndsAt: Int = getColumnIndexOrThrow(_stmt, "endsAt")
                val _columnIndexOfAcceptBy: Int = getColumnIndexOrThrow(_stmt, "acceptBy")
                val _columnIndexOfDaysLength: Int = getColumnIndexOrThrow(_stmt, "daysLength")
                val _columnIndexOfActivatedOnDevice: Int =
                    getColumnIndexOrThrow(_stmt, "activatedOnDevice")
                val _columnIndexOfIsCancelled: Int = getColumnIndexOrThrow(_stmt, "isCancelled")
                val _result: TestDriveRoom?
                if (_stmt.step()) {
                    // xid and name are read with getText into non-null Strings; the insert adapter
                    // always binds them as text.
                    val _tmpXid: String
                    _tmpXid = _stmt.getText(_columnIndexOfXid)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpIsGifted: Boolean
                    val _tmp: Int
                    // Any nonzero stored value maps to true, matching the 1 or 0 written by bind.
                    _tmp = _stmt.getLong(_columnIndexOfIsGifted).toInt()
                    _tmpIsGifted = _tmp != 0
                    val _tmpCanOfferAt: Instant?
                    val _tmp_1: Long?
                    if (_stmt.isNull(_columnIndexOfCanOfferAt)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getLong(_columnIndexOfCanOfferAt)
                    }
                    // canOfferAt is the one Instant that must be present. A NULL column, or a
                    // converter that returns null for the stored value, reaches error below.
                    val _tmp_2: Instant? = __converters().toInstant(_tmp_1)
                    if (_tmp_2 == null) {
                        // error throws IllegalStateException, and inside createFlow this fails the
                        // flow for its collector. This query does not filter on canOfferAt, so a
                        // matching row with a NULL canOfferAt ends the flow instead of being
                        // skipped.
                        error("Expected NON-NULL '${Instant::class.java.name}', but it was NULL.")
                    } else {
                        _tmpCanOfferAt = _tmp_2
                    }
                    val _tmpOfferedAt: Instant?
                    val _tmp_3: Long?
                    if (_stmt.isNull(_columnIndexOfOfferedAt)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _stmt.getLong(_columnIndexOfOfferedAt)
                    }
                    // The remaining Instant columns are optional: a NULL is passed to the
                    // converter as null and whatever it returns is stored without a check.
                    _tmpOfferedAt = __converters().toInstant(_tmp_3)
                    val _tmpStartedAt: Instant?
                    val _tmp_4: Long?
                    if (_stmt.isNull(_columnIndexOfStartedAt)) {
                        _tmp_4 = null
                    } else {
                        _tmp_4 = _stmt.getLong(_columnIndexOfStartedAt)
                    }
                    _tmpStartedAt = __converters().toInstant(_tmp_4)
                    val _tmpEndsAt: Instant?
                    val _tmp_5: Long?
                    if (_stmt.isNull(_columnIndexOfEndsAt)) {
                        _tmp_5 = null
                    } else {
                        _tmp_5 = _stmt.getLong(_columnIndexOfEndsAt)
                    }
                    _tmpEndsAt = __converters().toInstant(_tmp_5)
                    val _tmpAcceptBy: Instant?
                    val _tmp_6: Long?
                    if (_stmt.isNull(_columnIndexOfAcceptBy)) {
                        _tmp_6 = null
                    } else {
                        _tmp_6 = _stmt.getLong(_columnIndexOfAcceptBy)
                    }
                    _tmpAcceptBy = __converters().toInstant(_tmp_6)
                    val _tmpDaysLength: Long
                    _tmpDaysLength = _stmt.getLong(_columnIndexOfDaysLength)
                    val _tmpActivatedOnDevice: Boolean
                    val _tmp_7: Int
                    _tmp_7 = _stmt.getLong(_columnIndexOfActivatedOnDevice).toInt()
                    _tmpActivatedOnDevice = _tmp_7 != 0
                    val _tmpIsCancelled: Boolean
                    val _tmp_8: Int
                    _tmp_8 = _stmt.getLong(_columnIndexOfIsCancelled).toInt()
                    _tmpIsCancelled = _tmp_8 != 0
                    // The entity is built with named arguments, so the mapping follows property
                    // names rather than constructor order.
                    _result =
                        TestDriveRoom(
                            xid = _tmpXid,
                            name = _tmpName,
                            isGifted = _tmpIsGifted,
                            canOfferAt = _tmpCanOfferAt,
                            offeredAt = _tmpOfferedAt,
                            startedAt = _tmpStartedAt,
                            endsAt = _tmpEndsAt,
                            acceptBy = _tmpAcceptBy,
                            daysLength = _tmpDaysLength,
                            activatedOnDevice = _tmpActivatedOnDevice,
                            isCancelled = _tmpIsCancelled,
                        )
                } else {
                    // No matching row, so the flow emits null rather than throwing.
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Emits whether any row has exactly this name, regardless of its dates or whether it is
     * cancelled.
     */
    override fun testDriveExists(name: String): Flow<Boolean> {
        // EXISTS stops at the first match and always returns one row of 0 or 1.
        val _sql: String = "SELECT EXISTS(SELECT * FROM TestDriveRoom WHERE name = ?)"
        return createFlow(__db, false, arrayOf("TestDriveRoom")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // The name is bound as a parameter instead of being placed in the SQL text, so any
                // characters it contains are compared as data by the = test.
                _stmt.bindText(_argIndex, name)
                val _result: Boolean
                if (_stmt.step()) {
                    val _tmp: Int
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp != 0
                } else {
                    _result = false
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Emits a row with this name that is due to be offered now: canOfferAt has been reached, it
     * has not been offered yet and it is not cancelled. Emits null otherwise.
     */
    override fun offerableTestDrive(name: String): Flow<TestDriveRoom?> {
        // A NULL canOfferAt makes the >= test yield NULL, so such rows are excluded. Example: a
        // row with canOfferAt 5000 matches from current time 5000 onward, and stops matching as
        // soon as offeredAt is set.
        val _sql: String =
            "SELECT * FROM TestDriveRoom WHERE name = ? AND strftime('%s', CURRENT_TIMESTAMP) >= canOfferAt AND offeredAt IS NULL AND isCancelled = 0 LIMIT 1"
        return createFlow(__db, false, arrayOf("TestDriveRoom")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, name)
                val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "xid")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfIsGifted: Int = getColumnIndexOrThrow(_stmt, "isGifted")
                val _columnIndexOfCanOfferAt: Int = getColumnIndexOrThrow(_stmt, "canOfferAt")
                val _columnIndexOfOfferedAt: Int = getColumnIndexOrThrow(_stmt, "offeredAt")
                val _columnIndexOfStartedAt: Int = getColumnIndexOrThrow(_stmt, "startedAt")
                val _columnIndexOfEndsAt: Int = getColumnIndexOrThrow(_stmt, "endsAt")
                val _columnIndexOfAcceptBy: Int = getColumnIndexOrThrow(_stmt, "acceptBy")
                val _columnIndexOfDaysLength: Int = getColumnIndexOrThrow(_stmt, "daysLength")
                val _columnIndexOfActivatedOnDevice: Int =
                    getColumnIndexOrThrow(_stmt, "activatedOnDevice")
                val _columnIndexOfIsCancelled: Int = getColumnIndexOrThrow(_stmt, "isCancelled")
                val _result: TestDriveRoom?
                if (_stmt.step()) {
                    val _tmpXid: String
                    _tmpXid = _stmt.getText(_columnIndexOfXid)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpIsGifted: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsGifted).toInt()
                    _tmpIsGifted = _tmp != 0
                    val _tmpCanOfferAt: Instant?
                    val _tmp_1: Long?
                    if (_stmt.isNull(_columnIndexOfCanOfferAt)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getLong(_columnIndexOfCanOfferAt)
                    }
                    // The WHERE clause already rules out a NULL canOfferAt, so here only a null
                    // returned by the converter can reach the error branch.
                    val _tmp_2: Instant? = __converters().toInstant(_tmp_1)
                    if (_tmp_2 == null) {
                        error("Expected NON-NULL '${Instant::class.java.name}', but it was NULL.")
                    } else {
                        _tmpCanOfferAt = _tmp_2
                    }
                    val _tmpOfferedAt: Instant?
                    val _tmp_3: Long?
                    if (_stmt.isNull(_columnIndexOfOfferedAt)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _stmt.getLong(_columnIndexOfOfferedAt)
                    }
                    _tmpOfferedAt = __converters().toInstant(_tmp_3)
                    val _tmpStartedAt: Instant?
                    val _tmp_4: Long?
                    if (_stmt.isNull(_columnIndexOfStartedAt)) {
                        _tmp_4 = null
                    } else {
                        _tmp_4 = _stmt.getLong(_columnIndexOfStartedAt)
                    }
                    _tmpStartedAt = __converters().toInstant(_tmp_4)
                    val _tmpEndsAt: Instant?
                    val _tmp_5: Long?
                    if (_stmt.isNull(_columnIndexOfEndsAt)) {
                        _tmp_5 = null
                    } else {
                        _tmp_5 = _stmt.getLong(_columnIndexOfEndsAt)
                    }
                    _tmpEndsAt = __converters().toInstant(_tmp_5)
                    val _tmpAcceptBy: Instant?
                    val _tmp_6: Long?
                    if (_stmt.isNull(_columnIndexOfAcceptBy)) {
                        _tmp_6 = null
                    } else {
                        _tmp_6 = _stmt.getLong(_columnIndexOfAcceptBy)
                    }
                    _tmpAcceptBy = __converters().toInstant(_tmp_6)
                    val _tmpDaysLength: Long
                    _tmpDaysLength = _stmt.getLong(_columnIndexOfDaysLength)
                    val _tmpActivatedOnDevice: Boolean
                    val _tmp_7: Int
                    _tmp_7 = _stmt.getLong(_columnIndexOfActivatedOnDevice).toInt()
                    _tmpActivatedOnDevice = _tmp_7 != 0
                    val _tmpIsCancelled: Boolean
                    val _tmp_8: Int
                    _tmp_8 = _stmt.getLong(_columnIndexOfIsCancelled).toInt()
                    _tmpIsCancelled = _tmp_8 != 0
                    _result =
                        TestDriveRoom(
                            xid = _tmpXid,
                            name = _tmpName,
                            isGifted = _tmpIsGifted,
                            canOfferAt = _tmpCanOfferAt,
                            offeredAt = _tmpOfferedAt,
                            startedAt = _tmpStartedAt,
                            endsAt = _tmpEndsAt,
                            acceptBy = _tmpAcceptBy,
                            daysLength = _tmpDaysLength,
                            activatedOnDevice = _tmpActivatedOnDevice,
                            isCancelled = _tmpIsCancelled,
                        )
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Unlike offerableTestDrive, this ignores the current time: a row counts as waiting as soon as
     * it has any canOfferAt, even one still in the future, provided offeredAt is NULL and it is
     * not cancelled.
     */
    override fun testDriveIsWaitingToBeOffered(name: String): Flow<Boolean> {
        val _sql: String =
            "SELECT EXISTS(SELECT * FROM TestDriveRoom WHERE name = ? AND canOfferAt IS NOT NULL AND offeredAt IS NULL AND isCancelled = 0)"
        return createFlow(__db, false, arrayOf("TestDriveRoom")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, name)
                val _result: Boolean
                if (_stmt.step()) {
                    val _tmp: Int
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp != 0
                } else {
                    _result = false
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    override fun testDriveHasAlreadyBeenRedeemed(name: String): Flow<Boolean> {
        // Only checks that startedAt has been set. Cancelled rows and rows whose window has
        // already ended still count as redeemed.
        val _sql: String = "SELECT EXISTS(SELECT * FROM TestDriveRoom WHERE name = ? AND startedAt IS NOT NULL)"
        return createFlow(__db, false, arrayOf("TestDriveRoom")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, name)
                val _result: Boolean
                if (_stmt.step()) {
                    val _tmp: Int
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp != 0
                } else {
                    _result = false
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Emits a row with this name whose end has been reached, that was marked activated on this
     * device and that is not cancelled, or null if there is none.
     */
    override fun testDriveWaitingForEndUXToBeShown(name: String): Flow<TestDriveRoom?> {
        // The endsAt test is inclusive: with endsAt 9000, a current time of 8999 does not match
        // and 9000 does. Rows with a NULL endsAt are excluded by the IS NOT NULL test before the
        // comparison.
        val _sql: String =
            "SELECT * FROM TestDriveRoom WHERE name = ? AND endsAt IS NOT NULL AND activatedOnDevice = '1' AND strftime('%s', CURRENT_TIMESTAMP) >= endsAt AND isCancelled = 0 LIMIT 1"
        return createFlow(__db, false, arrayOf("TestDriveRoom")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, name)
                val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "xid")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfIsGifted: Int = getColumnIndexOrThrow(_stmt, "isGifted")
                val _columnIndexOfCanOfferAt: Int = getColumnIndexOrThrow(_stmt, "canOfferAt")
                val _columnIndexOfOfferedAt: Int = getColumnIndexOrThrow(_stmt, "offeredAt")
                val _columnIndexOfStartedAt: Int = getColumnIndexOrThrow(_stmt, "startedAt")
                val _columnIndexOfEndsAt: Int = getColumnIndexOrThrow(_stmt, "endsAt")
                val _columnIndexOfAcceptBy: Int = getColumnIndexOrThrow(_stmt, "acceptBy")
                val _columnIndexOfDaysLength: Int = getColumnIndexOrThrow(_stmt, "daysLength")
                val _columnIndexOfActivatedOnDevice: Int =
                    getColumnIndexOrThrow(_stmt, "activatedOnDevice")
                val _columnIndexOfIsCancelled: Int = getColumnIndexOrThrow(_stmt, "isCancelled")
                val _result: TestDriveRoom?
                if (_stmt.step()) {
                    val _tmpXid: String
                    _tmpXid = _stmt.getText(_columnIndexOfXid)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpIsGifted: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsGifted).toInt()
                    _tmpIsGifted = _tmp != 0
                    val _tmpCanOfferAt: Instant?
                    val _tmp_1: Long?
                    if (_stmt.isNull(_columnIndexOfCanOfferAt)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getLong(_columnIndexOfCanOfferAt)
                    }
                    val _tmp_2: Instant? = __converters().toInstant(_tmp_1)
                    if (_tmp_2 == null) {
                        error("Expected NON-NULL '${Instant::class.java.name}', but it was NULL.")
                    } else {
                        _tmpCanOfferAt = _tmp_2
                    }
                    val _tmpOfferedAt: Instant?
                    val _tmp_3: Long?
                    if (_stmt.isNull(_columnIndexOfOfferedAt)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _stmt.getLong(_columnIndexOfOfferedAt)
                    }
                    _tmpOfferedAt = __converters().toInstant(_tmp_3)
                    val _tmpStartedAt: Instant?
                    val _tmp_4: Long?
                    if (_stmt.isNull(_columnIndexOfStartedAt)) {
                        _tmp_4 = null
                    } else {
                        _tmp_4 = _stmt.getLong(_columnIndexOfStartedAt)
                    }
                    _tmpStartedAt = __converters().toInstant(_tmp_4)
                    val _tmpEndsAt: Instant?
                    val _tmp_5: Long?
                    if (_stmt.isNull(_columnIndexOfEndsAt)) {
                        _tmp_5 = null
                    } else {
                        _tmp_5 = _stmt.getLong(_columnIndexOfEndsAt)
                    }
                    _tmpEndsAt = __converters().toInstant(_tmp_5)
                    val _tmpAcceptBy: Instant?
                    val _tmp_6: Long?
                    if (_stmt.isNull(_columnIndexOfAcceptBy)) {
                        _tmp_6 = null
                    } else {
                        _tmp_6 = _stmt.getLong(_columnIndexOfAcceptBy)
                    }
                    _tmpAcceptBy = __converters().toInstant(_tmp_6)
                    val _tmpDaysLength: Long
                    _tmpDaysLength = _stmt.getLong(_columnIndexOfDaysLength)
                    val _tmpActivatedOnDevice: Boolean
                    val _tmp_7: Int
                    _tmp_7 = _stmt.getLong(_columnIndexOfActivatedOnDevice).toInt()
                    _tmpActivatedOnDevice = _tmp_7 != 0
                    val _tmpIsCancelled: Boolean
                    val _tmp_8: Int
                    _tmp_8 = _stmt.getLong(_columnIndexOfIsCancelled).toInt()
                    _tmpIsCancelled = _tmp_8 != 0
                    _result =
                        TestDriveRoom(
                            xid = _tmpXid,
                            name = _tmpName,
                            isGifted = _tmpIsGifted,
                            canOfferAt = _tmpCanOfferAt,
                            offeredAt = _tmpOfferedAt,
                            startedAt = _tmpStartedAt,
                            endsAt = _tmpEndsAt,
                            acceptBy = _tmpAcceptBy,
                            daysLength = _tmpDaysLength,
                            activatedOnDevice = _tmpActivatedOnDevice,
                            isCancelled = _tmpIsCancelled,
                        )
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Emits every non-cancelled row that has a canOfferAt and no offeredAt, whatever the current
     * time. The list is empty when nothing matches, and its order is not fixed because the query
     * has no ORDER BY.
     */
    override fun testDrivesWaitingToBeOffered(): Flow<List<TestDriveRoom>> {
        val _sql: String =
            "SELECT * FROM TestDriveRoom WHERE canOfferAt IS NOT NULL AND offeredAt IS NULL AND isCancelled = 0"
        return createFlow(__db, false, arrayOf("TestDriveRoom")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "xid")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfIsGifted: Int = getColumnIndexOrThrow(_stmt, "isGifted")
                val _columnIndexOfCanOfferAt: Int = getColumnIndexOrThrow(_stmt, "canOfferAt")
                val _columnIndexOfOfferedAt: Int = getColumnIndexOrThrow(_stmt, "offeredAt")
                val _columnIndexOfStartedAt: Int = getColumnIndexOrThrow(_stmt, "startedAt")
                val _columnIndexOfEndsAt: Int = getColumnIndexOrThrow(_stmt, "endsAt")
                val _columnIndexOfAcceptBy: Int = getColumnIndexOrThrow(_stmt, "acceptBy")
                val _columnIndexOfDaysLength: Int = getColumnIndexOrThrow(_stmt, "daysLength")
                val _columnIndexOfActivatedOnDevice: Int =
                    getColumnIndexOrThrow(_stmt, "activatedOnDevice")
                val _columnIndexOfIsCancelled: Int = getColumnIndexOrThrow(_stmt, "isCancelled")
                // A new list is built for each emission, so a later re-run never alters a list a
                // collector already received.
                val _result: MutableList<TestDriveRoom> = mutableListOf()
                // Each step advances to the next row until step returns false. If the converter
                // returns null for any row's canOfferAt, error throws and no list is emitted for
                // that run.
                while (_stmt.step()) {
                    val _item: TestDriveRoom
                    val _tmpXid: String
                    _tmpXid = _stmt.getText(_columnIndexOfXid)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpIsGifted: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsGifted).toInt()
                    _tmpIsGifted = _tmp != 0
                    val _tmpCanOfferAt: Instant?
                    val _tmp_1: Long?
                    if (_stmt.isNull(_columnIndexOfCanOfferAt)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getLong(_columnIndexOfCanOfferAt)
                    }
                    val _tmp_2: Instant? = __converters().toInstant(_tmp_1)
                    if (_tmp_2 == null) {
                        error("Expected NON-NULL '${Instant::class.java.name}', but it was NULL.")
                    } else {
                        _tmpCanOfferAt = _tmp_2
                    }
                    val _tmpOfferedAt: Instant?
                    val _tmp_3: Long?
                    if (_stmt.isNull(_columnIndexOfOfferedAt)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _stmt.getLong(_columnIndexOfOfferedAt)
                    }
                    _tmpOfferedAt = __converters().toInstant(_tmp_3)
                    val _tmpStartedAt: Instant?
                    val _tmp_4: Long?
                    if (_stmt.isNull(_columnIndexOfStartedAt)) {
                        _tmp_4 = null
                    } else {
                        _tmp_4 = _stmt.getLong(_columnIndexOfStartedAt)
                    }
                    _tmpStartedAt = __converters().toInstant(_tmp_4)
                    val _tmpEndsAt: Instant?
                    val _tmp_5: Long?
                    if (_stmt.isNull(_columnIndexOfEndsAt)) {
                        _tmp_5 = null
                    } else {
                        _tmp_5 = _stmt.getLong(_columnIndexOfEndsAt)
                    }
                    _tmpEndsAt = __converters().toInstant(_tmp_5)
                    val _tmpAcceptBy: Instant?
                    val _tmp_6: Long?
                    if (_stmt.isNull(_columnIndexOfAcceptBy)) {
                        _tmp_6 = null
                    } else {
                        _tmp_6 = _stmt.getLong(_columnIndexOfAcceptBy)
                    }
                    _tmpAcceptBy = __converters().toInstant(_tmp_6)
                    val _tmpDaysLength: Long
                    _tmpDaysLength = _stmt.getLong(_columnIndexOfDaysLength)
                    val _tmpActivatedOnDevice: Boolean
                    val _tmp_7: Int
                    _tmp_7 = _stmt.getLong(_columnIndexOfActivatedOnDevice).toInt()
                    _tmpActivatedOnDevice = _tmp_7 != 0
                    val _tmpIsCancelled: Boolean
                    val _tmp_8: Int
                    _tmp_8 = _stmt.getLong(_columnIndexOfIsCancelled).toInt()
                    _tmpIsCancelled = _tmp_8 != 0
                    _item =
                        TestDriveRoom(
                            xid = _tmpXid,
                            name = _tmpName,
                            isGifted = _tmpIsGifted,
                            canOfferAt = _tmpCanOfferAt,
                            offeredAt = _tmpOfferedAt,
                            startedAt = _tmpStartedAt,
                            endsAt = _tmpEndsAt,
                            acceptBy = _tmpAcceptBy,
                            daysLength = _tmpDaysLength,
                            activatedOnDevice = _tmpActivatedOnDevice,
                            isCancelled = _tmpIsCancelled,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Looks up one row by xid and emits it, or null when it is absent. Because the flow watches
     * the whole table, it re-emits after any write to TestDriveRoom, not only after changes to
     * this row.
     */
    override operator fun get(xid: String): Flow<TestDriveRoom?> {
        val _sql: String = "SELECT * FROM TestDriveRoom where xid = ? LIMIT 1"
        return createFlow(__db, false, arrayOf("TestDriveRoom")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, xid)
                val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "xid")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfIsGifted: Int = getColumnIndexOrThrow(_stmt, "isGifted")
                val _columnIndexOfCanOfferAt: Int = getColumnIndexOrThrow(_stmt, "canOfferAt")
                val _columnIndexOfOfferedAt: Int = getColumnIndexOrThrow(_stmt, "offeredAt")
                val _columnIndexOfStartedAt: Int = getColumnIndexOrThrow(_stmt, "startedAt")
                val _columnIndexOfEndsAt: Int = getColumnIndexOrThrow(_stmt, "endsAt")
                val _columnIndexOfAcceptBy: Int = getColumnIndexOrThrow(_stmt, "acceptBy")
                val _columnIndexOfDaysLength: Int = getColumnIndexOrThrow(_stmt, "daysLength")
                val _columnIndexOfActivatedOnDevice: Int =
                    getColumnIndexOrThrow(_stmt, "activatedOnDevice")
                val _columnIndexOfIsCancelled: Int = getColumnIndexOrThrow(_stmt, "isCancelled")
                val _result: TestDriveRoom?
                if (_stmt.step()) {
                    val _tmpXid: String
                    _tmpXid = _stmt.getText(_columnIndexOfXid)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpIsGifted: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsGifted).toInt()
                    _tmpIsGifted = _tmp != 0
                    val _tmpCanOfferAt: Instant?
                    val _tmp_1: Long?
                    if (_stmt.isNull(_columnIndexOfCanOfferAt)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getLong(_columnIndexOfCanOfferAt)
                    }
                    val _tmp_2: Instant? = __converters().toInstant(_tmp_1)
                    if (_tmp_2 == null) {
                        error("Expected NON-NULL '${Instant::class.java.name}', but it was NULL.")
                    } else {
                        _tmpCanOfferAt = _tmp_2
                    }
                    val _tmpOfferedAt: Instant?
                    val _tmp_3: Long?
                    if (_stmt.isNull(_columnIndexOfOfferedAt)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _stmt.getLong(_columnIndexOfOfferedAt)
                    }
                    _tmpOfferedAt = __converters().toInstant(_tmp_3)
                    val _tmpStartedAt: Instant?
                    val _tmp_4: Long?
                    if (_stmt.isNull(_columnIndexOfStartedAt)) {
                        _tmp_4 = null
                    } else {
                        _tmp_4 = _stmt.getLong(_columnIndexOfStartedAt)
                    }
                    _tmpStartedAt = __converters().toInstant(_tmp_4)
                    val _tmpEndsAt: Instant?
                    val _tmp_5: Long?
                    if (_stmt.isNull(_columnIndexOfEndsAt)) {
                        _tmp_5 = null
                    } else {
                        _tmp_5 = _stmt.getLong(_columnIndexOfEndsAt)
                    }
                    _tmpEndsAt = __converters().toInstant(_tmp_5)
                    val _tmpAcceptBy: Instant?
                    val _tmp_6: Long?
                    if (_stmt.isNull(_columnIndexOfAcceptBy)) {
                        _tmp_6 = null
                    } else {
                        _tmp_6 = _stmt.getLong(_columnIndexOfAcceptBy)
                    }
                    _tmpAcceptBy = __converters().toInstant(_tmp_6)
                    val _tmpDaysLength: Long
                    _tmpDaysLength = _stmt.getLong(_columnIndexOfDaysLength)
                    val _tmpActivatedOnDevice: Boolean
                    val _tmp_7: Int
                    _tmp_7 = _stmt.getLong(_columnIndexOfActivatedOnDevice).toInt()
                    _tmpActivatedOnDevice = _tmp_7 != 0
                    val _tmpIsCancelled: Boolean
                    val _tmp_8: Int
                    _tmp_8 = _stmt.getLong(_columnIndexOfIsCancelled).toInt()
                    _tmpIsCancelled = _tmp_8 != 0
                    _result =
                        TestDriveRoom(
                            xid = _tmpXid,
                            name = _tmpName,
                            isGifted = _tmpIsGifted,
                            canOfferAt = _tmpCanOfferAt,
                            offeredAt = _tmpOfferedAt,
                            startedAt = _tmpStartedAt,
                            endsAt = _tmpEndsAt,
                            acceptBy = _tmpAcceptBy,
                            daysLength = _tmpDaysLength,
                            activatedOnDevice = _tmpActivatedOnDevice,
                            isCancelled = _tmpIsCancelled,
                        )
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Deletes every row in one write transaction. The flows above then re-emit: the list query
     * emits an empty list, the single-row queries emit null and the existence queries emit false.
     */
    override suspend fun nuke() {
        return performSuspending(__db, false, true) { _connection ->
            val _sql: String = "DELETE FROM TestDriveRoom"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // A DELETE returns no rows, so one step runs it to completion and its return value
                // is not needed.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Reading value triggers the lazy lookup on the first call; later calls return the same
     * instance.
     */
    private fun __converters(): Converters = __converters.value

    public companion object {
        /**
         * Lists Converters as the only converter class this DAO reads through getTypeConverter.
         * The getter builds a new list on each access.
         */
        public val requiredConverters: List<KClass<*>>
            get() = listOf(Converters::class)
    }
}
