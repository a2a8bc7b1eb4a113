package co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.data

import androidx.room.Dao
import androidx.room.Query
import java.time.Instant
import java.time.Period
import kotlinx.coroutines.flow.Flow

const val STACKED_SUGGESTIONS_VISIBLE = 3
private const val STACKED_SUGGESTIONS_INVITES_QUERY_LIMIT_CUSHION = 20
private const val STACKED_SUGGESTION_LIMIT = STACKED_SUGGESTIONS_VISIBLE + STACKED_SUGGESTIONS_INVITES_QUERY_LIMIT_CUSHION

@Dao
abstract class SuggestedContactDao {

    /**
     * @param currentUserPhone: The phone number of the current user.
     * @param excludeUserIds: List of user IDs to exclude from the results.
     * @param limit: The maximum number of results to return.
     * @param excludeInvitesSentAfter: Exclude users who have been invited after this time (epoch seconds).
     * @return A [Flow] emitting a list of [SuggestedContactRoom] objects.
     */
    @Query(
        """
        SELECT * FROM user
        WHERE (_phone != :currentUserPhone)
            AND (_registered == 0)
            AND (_deviceContactID NOT NULL)
            AND (_contactQuality > 0 OR (_contactQuality == -2 AND _clientContactQuality >= 0))
            AND (_id NOT IN 
    (SELECT DISTINCT(_user_id) FROM conversation JOIN conversationuser ON conversation._id == conversationuser._conversation_id
            WHERE _broadcast == 0 AND _group == 0
            AND _highPriorityInvite == 1
            OR (_hidden == 1 AND _group == 0 AND _creationLocation == 9))
    )
            AND _phone IS NOT NULL
            AND (_id NOT IN (:excludeUserIds))
            AND (_inviteSentAt == 0 OR _inviteSentAt <= (:excludeInvitesSentAfter))
        ORDER BY _contactQuality DESC, _clientContactQuality DESC, _firstName COLLATE NOCASE, _lastSeenAt DESC
        LIMIT (:limit)
        """,
    )
    abstract fun contactInviteSuggestions(
        currentUserPhone: String,
        excludeUserIds: List<Int> = emptyList(),
        limit: Int = STACKED_SUGGESTION_LIMIT,
        excludeInvitesSentAfter: Long = Instant.now().minus(Period.ofDays(1)).epochSecond,
    ): Flow<List<SuggestedContactRoom>>
}
