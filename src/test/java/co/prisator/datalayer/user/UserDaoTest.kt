/*
 * Runs UserDao queries against DataLayerTestDatabase, building a fresh in-memory instance before
 * each test and closing it after. The tests cover merging a phone-only row into a server-xid row,
 * how process treats names and last-seen times, a birthday lookup on the year's last day, and the
 * recent one-on-one user query. RecordingTransaction runs blocks directly and keeps only the users
 * registered with it, so the merge test can check which rows were touched and in what order.
 */
package co.prisator.datalayer.user

import androidx.test.core.app.ApplicationProvider
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.ConversationUserId
import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.datalayer.DataLayerTestDatabase
import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.video.data.VideoRoom
import java.time.LocalDate
import java.time.MonthDay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserDaoTest {
    private lateinit var db: DataLayerTestDatabase
    private lateinit var dao: UserDao

    @Before
    fun setUp() {
        // A new database per test means no rows or row ids carry over between tests.
        db = DataLayerTestDatabase.inMemory(ApplicationProvider.getApplicationContext())
        dao = db.userDao()
    }

    @After
    fun tearDown() {
        db.close()
    }

    @Test
    fun phoneAndXidRowsAreMergedIntoTheXidRow() = runBlocking {
        // The phone-only row carries the contact data; the xid-only row carries server names that
        // the merge is expected to replace.
        val phoneRowId = dao.insert(
            UserRoom(phone = "+15550001", firstName = "Ann", lastName = "Lee", deviceContactId = "c1", deviceRawId = 7),
        )
        val xidRowId = dao.insert(UserRoom(xid = "u-1", firstName = "Server", lastName = "Name"))
        val transaction = RecordingTransaction()

        val merged = dao.getOrCreateBy("+15550001", "u-1", transaction)

        // The surviving row is the xid row. Phone, first and last name, deviceContactId and
        // deviceRawId all move across from the phone row, so "Server Name" becomes "Ann Lee".
        assertEquals(xidRowId, merged.userId)
        val stored = dao.getBy(xidRowId)!!
        assertEquals("+15550001", stored.phone)
        assertEquals("Ann", stored.firstName)
        assertEquals("Lee", stored.lastName)
        assertEquals("c1", stored.deviceContactId)
        assertEquals(7, stored.deviceRawId)
        // The phone row stays but gives up its phone, so one phone maps to one row.
        assertNull(dao.getBy(phoneRowId)!!.phone)
        assertEquals(xidRowId, dao.getByPhone("+15550001")!!.userId)
        // Both rows are registered with the transaction, the phone row first.
        assertEquals(listOf(phoneRowId, xidRowId), transaction.users.map { it.userId })
    }

    @Test
    fun processKeepsContactNamesAndNeverMovesLastSeenBack() = runBlocking {
        val id = dao.insert(
            UserRoom(xid = "u-2", firstName = "Contact", lastName = "Name", deviceContactId = "c2", lastSeenAt = 500),
        )

        dao.process(Processable(xid = "u-2", firstName = "Server", lastName = "Other", lastActive = 400), true, null)

        val stored = dao.getBy(id)!!
        assertEquals("Contact", stored.firstName)
        assertEquals("Name", stored.lastName)
        assertEquals(500L, stored.lastSeenAt)

        dao.process(Processable(xid = "u-2", firstName = "Server", lastName = "Other", lastActive = 600), true, null)

        assertEquals(600L, dao.getBy(id)!!.lastSeenAt)
    }

    @Test
    fun aBirthdayOnNewYearsEveIsFoundThatDay() = runBlocking {
        // isRegistered is set on this row.
        dao.insert(UserRoom(xid = "u-3", firstName = "Eve", isRegistered = true, birthday = MonthDay.of(12, 31)))
        val newYearsEve = LocalDate.of(2025, 12, 31)

        // The result should be exactly one user, u-3. No row exists for "u-0".
        assertEquals(listOf("u-3"), dao.celebrants(newYearsEve, UserXid("u-0")).first().map { it.xid })
        assertEquals("u-3", dao.celebrantUser("u-3", newYearsEve)?.xid)
    }

    @Test
    fun recentOneOnOneUsersKeepTheirOwnIdAndIcon() = runBlocking {
        val me = dao.insert(UserRoom(xid = "u-0", isRegistered = true))
        val ann = dao.insert(UserRoom(xid = "u-4", firstName = "Ann", isRegistered = true, iconId = "ann-icon", isHydrated = true))
        // Raw SQL writes the conversation and its two members directly. Conversation 40 has its
        // own icon, 'chat-icon', and a non-null _bubbledAt.
        db.openHelper.writableDatabase.apply {
            execSQL("INSERT INTO conversation (_id, _iconID, _bubbledAt) VALUES (40, 'chat-icon', 1)")
            execSQL("INSERT INTO conversationuser (_id, _conversation_id, _user_id) VALUES (70, 40, $me), (71, 40, $ann)")
        }

        // single() fails if the query returns no rows or more than one.
        val recent = dao.getUsersOnRecentOneOnOneNotOnCurrentOrAnyProPlan(UserId(me), 5).first().single()

        // Ann's user id is expected here, not conversation id 40 or membership id 71. Likewise,
        // her own icon is expected rather than the conversation's 'chat-icon'.
        assertEquals(ann, recent.userId)
        assertEquals("ann-icon", recent.iconId)
        assertEquals(true, recent.isHydrated)
    }

    /**
     * A minimal UserProcessable: the test sets xid, names and lastActive, and the registration
     * flags and externalId are fixed.
     */
    private data class Processable(
        override val xid: String?,
        override val firstName: String?,
        override val lastName: String?,
        override val lastActive: Long?,
    ) : UserProcessable {
        override val isRegistered: Boolean = true
        override val wasEverRegistered: Boolean = true
        override val externalId: String? = null
    }

    /**
     * roomTransaction just runs the block with no real transaction. Only register(user) records
     * anything, appending in call order.
     */
    private class RecordingTransaction : RoomOrmliteTransaction {
        val users = mutableListOf<UserRoom>()

        override suspend fun <T> roomTransaction(block: suspend () -> T): T = block()
        override fun register(message: MessageRoom) = Unit
        override fun register(video: VideoRoom) = Unit
        override fun register(user: UserRoom) {
            users += user
        }
        override fun register(conversation: ConversationRoom) = Unit
        override suspend fun refreshOrmLite() = Unit
        override fun register(id: ConversationId) = Unit
        override fun register(xid: MessageXid) = Unit
        override fun register(id: ConversationUserId) = Unit
        override fun register(id: UserId) = Unit
        override fun register(xid: ConversationXid) = Unit
        override fun register(xid: VideoXid) = Unit
        override fun registerForeignCollectionChange(conversationId: ConversationId) = Unit
    }
}
