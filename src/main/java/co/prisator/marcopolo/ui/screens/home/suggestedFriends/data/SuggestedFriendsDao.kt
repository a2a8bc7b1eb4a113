/*
 * Reads suggested-friend and birthday data with Room queries built from shared SQL fragments. Two
 * flows split eligible contacts by whether they signed up or rejoined within the last 30 days.
 * celebrants and countCelebrants turn a date into a one-day birthday window passed to the Between
 * queries, and a last query counts birthday-greeting messages for a user.
 */
package co.prisator.marcopolo.ui.screens.home.suggestedFriends.data

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import co.prisator.common.utils.startOfDay
import co.prisator.datalayer.user.UserRoom
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.SuggestedFriendsConstants
import java.time.Instant
import java.time.LocalDate
import java.time.MonthDay
import kotlinx.coroutines.flow.Flow

/**
 * A user appears once per conversation membership row, because group and broadcast conversations
 * only null out the c columns, hence the DISTINCT in the queries.
 */
const val LEFT_JOIN_1_ON_1_CONVERSATIONS =
    """
    LEFT JOIN conversationuser cu on u._id = cu._user_id
    LEFT JOIN conversation c on cu._conversation_id = c._id AND c._group = '0' and c._broadcast = '0'
"""
/**
 * Checked per user: passes when the user has no 1-on-1 conversation that is neither deleted nor
 * hidden.
 */
const val USER_HAS_NO_CONVERSATION = """NOT EXISTS (SELECT 1 FROM conversationuser cu2
    JOIN conversation c2 ON cu2._conversation_id = c2._id AND c2._group = '0' and c2._broadcast = '0'
    WHERE cu2._user_id = u._id AND c2._deleted != 1 AND c2._hidden != 1)"""
/**
 * Column list that must line up with SuggestedFriendRoom's fields and embedded objects.
 */
const val REQUIRED_ATTRIBUTES = """u._firstName, u._lastName, u._phone, u._deviceContactID, u._addedByPhoneNumber,
    u._deleted, u._inviter_id, u._id, u._iconId, u._photoURI, u._birthday, u._signupDate, u._rejoinedAt,
    u._isProMembershipMember, u._hasProAccess, u._hasMaxAccess, u._hasEnthusiastAccess, u._registered
"""
/**
 * Keeps registered, unblocked users linked to a device contact whose _noRecentAuth flag is 0.
 */
const val IS_UNBLOCKED_REGISTERED_CONTACT_USER =
    "u._noRecentAuth = 0 AND u._blocked = 0 AND u._registered = 1 AND u._deviceContactID IS NOT NULL"

@Dao
abstract class SuggestedFriendsDao {
    /**
     * Returns a list of user whom the current user may know
     * From contacts who are registered and not blocked
     * with no 1-on-1 conversation or all 1-on-1 conversations are hidden
     * that has been added or rejoined more than the rejoinedDaysThreshold
     * */
    @Transaction
    @Query(
        """
    SELECT DISTINCT $REQUIRED_ATTRIBUTES
    FROM user u $LEFT_JOIN_1_ON_1_CONVERSATIONS
    WHERE $USER_HAS_NO_CONVERSATION AND $IS_UNBLOCKED_REGISTERED_CONTACT_USER
        AND (
            u._rejoinedAt < (:currentTime - ${SuggestedFriendsConstants.DAYS_TO_DISPLAY_USER_AS_REJOINED_IN_SECONDS})
            AND u._signupDate < (:currentTime - ${SuggestedFriendsConstants.DAYS_TO_DISPLAY_USER_AS_REJOINED_IN_SECONDS})
        )
        AND (u._birthday IS NULL OR u._birthday != strftime('--%m-%d', date(:currentTime, 'unixepoch')))
        AND u._id != :currentUserId
    """
    )
    /**
     * Complement of recentlyJoined: both signup and rejoin must be older than the 30-day window
     * (2592000 s) before currentTime, e.g. signed up 40 days ago with no later rejoin. Users whose
     * stored birthday equals today's '--MM-dd' string are excluded, and so is the current user.
     */
    abstract fun activeUsersNotRecentlyJoinedWithout1On1(
        currentTime: Instant,
        currentUserId: Long,
    ): Flow<List<SuggestedFriendRoom>>

    /**
     * Returns a list of user who are recently added
     * From contacts who are registered and not blocked
     * no 1-on-1 conversation or all 1-on-1 conversations are hidden
     * that has been added or rejoinedAt within the rejoinedDaysThreshold
     * */
    @Transaction
    @Query(
        """
        SELECT DISTINCT $REQUIRED_ATTRIBUTES
        FROM user u $LEFT_JOIN_1_ON_1_CONVERSATIONS
        WHERE $USER_HAS_NO_CONVERSATION AND $IS_UNBLOCKED_REGISTERED_CONTACT_USER
        AND (
            u._rejoinedAt >= (:currentTime - ${SuggestedFriendsConstants.DAYS_TO_DISPLAY_USER_AS_REJOINED_IN_SECONDS})
            OR u._signupDate >= (:currentTime - ${SuggestedFriendsConstants.DAYS_TO_DISPLAY_USER_AS_REJOINED_IN_SECONDS})
        )
        AND (u._birthday IS NULL OR u._birthday != strftime('--%m-%d', date(:currentTime, 'unixepoch')))
        AND u._id != :currentUserId
    """
    )
    /**
     * Either date inside the 30-day window is enough, so a user who signed up 40 days ago but
     * rejoined 10 days ago lands here, not in the other flow.
     */
    abstract fun recentlyJoined(
        currentTime: Instant,
        currentUserId: Long,
    ): Flow<List<SuggestedFriendRoom>>

    @Query("SELECT * FROM user")
    abstract suspend fun all(): List<UserRoom>
    /**
     * For 31 Dec the window is (30 Dec, 1 Jan), which crosses the year end and uses the second
     * branch of celebrantsBetween. Only the day itself lies strictly inside, except that 28 Feb in
     * a non-leap year also takes in 29 Feb.
     */
    fun celebrants(
        day: LocalDate,
        currentUserXid: String,
    ): Flow<List<SuggestedFriendRoom>> {
        // Birthdays strictly between the day before and the day after
        val start = MonthDay.from(day.minusDays(1))
        val end = MonthDay.from(day.plusDays(1))
        return celebrantsBetween(start, end, currentUserXid)
    }

    fun countCelebrants(
        day: LocalDate,
        currentUserXid: String,
    ): Flow<Int> {
        // Uses the same window as celebrants, so the count matches that list's size.
        val start = MonthDay.from(day.minusDays(1))
        val end = MonthDay.from(day.plusDays(1))
        return countCelebrantsBetween(start, end, currentUserXid)
    }

    /**
     * start < end is an ordinary window, and start > end crosses the new year, so either side
     * matches. Both bounds are exclusive, and equal bounds match nothing.
     */
    @Query(
        """
    SELECT * FROM user
    WHERE (
        (:start < :end AND _birthday > :start AND _birthday < :end)
        OR (:start > :end AND (_birthday > :start OR _birthday < :end))
    )
    AND _blocked = 0 AND _registered = 1
    AND _serverUserID != :currentUserXid
    ORDER BY _firstName ASC
    """
    )
    abstract fun celebrantsBetween(
        start: MonthDay,
        end: MonthDay,
        currentUserXid: String,
    ): Flow<List<SuggestedFriendRoom>>

    @Query(
        """
    SELECT COUNT(*) FROM user
    WHERE (
        (:start < :end AND _birthday > :start AND _birthday < :end)
        OR (:start > :end AND (_birthday > :start OR _birthday < :end))
    )
    AND _blocked = 0 AND _registered = 1
    AND _serverUserID != :currentUserXid
    """
    )
    abstract fun countCelebrantsBetween(
        start: MonthDay,
        end: MonthDay,
        currentUserXid: String,
    ): Flow<Int>

    /**
     * Counts non-deleted happy-birthday messages created at or after afterDate in any conversation
     * the user belongs to, once per matching membership row.
     */
    @Query(
        """
     SELECT count(u._id) FROM user u
     JOIN conversationuser cu ON cu._user_id = u._id
     JOIN message m ON cu._conversation_id = m._conversation_id
     WHERE u._id = :userId AND m._specializedType = 'connect-birthday-happy-birthday' AND m._createdAt >= :afterDate AND m._deleted = '0'
    """
    )
    /**
     * The default afterDate is computed anew on each call.
     */
    @Transaction
    abstract suspend fun countOfBirthdayMessages(
        userId: Long,
        afterDate: Instant = Instant.now().startOfDay(),
    ): Int
}
