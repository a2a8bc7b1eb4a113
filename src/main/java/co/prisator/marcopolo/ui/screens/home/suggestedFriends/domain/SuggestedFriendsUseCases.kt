/*
 * Turns the suggested-friends DAO rows for the current user into three lists of UI items: birthday
 * celebrants, recent joiners and other active users. It also turns them into counts for a badge.
 * One stored millisecond timestamp under "SUGGESTED_TOP_TAB_LAST_VIEW_MS" ties these together.
 * getSuggestions reads it to flag items as new, the new-count flows observe it, and
 * updateSuggestedFriendsMarker overwrites it with the clock's current time. Once the marker is
 * rewritten, celebrants stop counting as new for the rest of that day, and the observing flows
 * re-run their queries with the new value.
 */
package co.prisator.marcopolo.ui.screens.home.suggestedFriends.domain

import co.prisator.common.utils.startOfDay
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.datalayer.user.UserAvatarBuilder
import co.prisator.datalayer.user.UserTitleBuilder
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.ui.screens.home.conversationsList.core.userImage.domain.UserImageUrlResolver
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.data.SuggestedFriendRoom
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.data.SuggestedFriendsDao
import co.prisator.marcopolo.utils.long
import co.prisator.marcopolo.utils.mapNotNullParallel
import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class SuggestedFriendsUseCases(
    private val suggestedFriendsDao: SuggestedFriendsDao,
    private val titleBuilder: UserTitleBuilder,
    private val userImageUrlResolver: UserImageUrlResolver,
    private val keyValueStore: KeyValueStore,
    private val ioDispatcher: CoroutineDispatcher,
    private val clock: Clock,
    private val currentUserManager: CurrentUserManager,
    private val userAvatarBuilder: UserAvatarBuilder,
) {

    /**
     * Takes a single snapshot of each DAO flow with first() instead of observing it, so the
     * returned Suggestions does not follow later database changes and callers must call again to
     * refresh.
     */
    suspend fun getSuggestions(): Suggestions = withContext(ioDispatcher) {
        // The marker holds epoch milliseconds, the same unit that updateSuggestedFriendsMarker
        // writes.
        val lastView = Instant.ofEpochMilli(keyValueStore.getLong("SUGGESTED_TOP_TAB_LAST_VIEW_MS"))
        val now = LocalDate.now(clock)

        val celebrants = suggestedFriendsDao.celebrants(now, currentUserManager.requireCurrentUserXid().raw).first()
            .mapNotNullParallel {
                // Every celebrant gets the same new flag, which depends only on whether the
                // marker's startOfDay differs from the current instant's startOfDay; a marker from
                // yesterday evening with now this morning makes all of them true.
                SuggestedFriendItem.Birthday(
                    avatarUser = userAvatarBuilder.build(it),
                    id = it.userId,
                    name = titleBuilder.getTitle(it).orEmpty(),
                    shortName = titleBuilder.getShortTitle(it).orEmpty(),
                    imageUrl = userImageUrlResolver.resolve(it.userImageUrlInfo, isRounded = true),
                    isNewRecommendation = lastView.startOfDay() != clock.instant().startOfDay(),
                    hasWishedHappyBirthday = suggestedFriendsDao.countOfBirthdayMessages(it.userId) > 0,
                )
            }

        val recentJoiners = recentlyJoined().first()
            .mapNotNullParallel {
                // A joiner is new only when their signup is strictly after the marker, so a signup
                // at exactly the marker instant counts as already seen.
                SuggestedFriendItem.Wave(
                    avatarUser = userAvatarBuilder.build(it),
                    id = it.userId,
                    name = titleBuilder.getTitle(it).orEmpty(),
                    imageUrl = userImageUrlResolver.resolve(it.userImageUrlInfo, isRounded = true),
                    isNewRecommendation = it.signupDate > lastView,
                    joinedAt = it.signupDate,
                    hasWaved = false,
                )
            }

        // These items never count as new and carry no join time.
        val otherActiveUsers = peopleYouKnow().first()
            .mapNotNullParallel {
                SuggestedFriendItem.Wave(
                    avatarUser = userAvatarBuilder.build(it),
                    id = it.userId,
                    name = titleBuilder.getTitle(it).orEmpty(),
                    imageUrl = userImageUrlResolver.resolve(it.userImageUrlInfo, isRounded = true),
                    isNewRecommendation = false,
                    joinedAt = null,
                    hasWaved = false,
                )
            }

        Suggestions(
            celebrants = celebrants,
            recentlyJoined = recentJoiners,
            peopleYouKnow = otherActiveUsers,
        )
    }

    /**
     * Writing here makes the flows built on keyValueStore.long for this key emit again.
     */
    fun updateSuggestedFriendsMarker() {
        keyValueStore.setLong("SUGGESTED_TOP_TAB_LAST_VIEW_MS", clock.instant().toEpochMilli())
    }

    /**
     * Only celebrants and recent joiners feed this total, and the peopleYouKnow group never adds
     * to it; because of the distinct filter, collectors get a value only when the sum changes.
     */
    fun getNewSuggestionsCount(): Flow<Int> = combine(
        getNewCelebrantsCount(),
        getNewJoinersCount(),
    ) { newCelebrants, newJoiners ->
        newCelebrants + newJoiners
    }.distinctUntilChanged()

    /**
     * Unlike getNewSuggestionsCount, this totals all three groups whether new or not, from one
     * snapshot of each flow.
     */
    suspend fun suggestionsCount(): Int =
        withContext(ioDispatcher) {
            val countCelebrants = suggestedFriendsDao.countCelebrants(
                LocalDate.now(clock),
                currentUserManager.requireCurrentUserXid().raw,
            ).first()
            countCelebrants + recentlyJoined().first().size + peopleYouKnow().first().size
        }

    /**
     * flatMapLatest cancels the query built from the previous marker value each time a new marker
     * arrives, and the list is compared before mapping so equal re-emissions are dropped.
     */
    private fun getNewJoinersCount(): Flow<Int> = keyValueStore
        .long("SUGGESTED_TOP_TAB_LAST_VIEW_MS")
        .flatMapLatest { lastView ->
            if (lastView != null) {
                // The milliseconds are cut to whole seconds, e.g. 5_999 becomes 5, and that
                // instant is passed to the DAO in place of the clock's time.
                recentlyJoined(Instant.ofEpochSecond(lastView / 1000))
            } else {
                // With no stored marker, every recent joiner counts as new.
                recentlyJoined()
            }
        }
        .distinctUntilChanged()
        .map { it.size }

    // Celebrants only count as new when the tab was last viewed on an earlier day.
    private fun getNewCelebrantsCount(): Flow<Int> =
        keyValueStore.long("SUGGESTED_TOP_TAB_LAST_VIEW_MS").flatMapLatest { lastView ->
            val lastViewInstant = Instant.ofEpochMilli(lastView ?: 0)
            val now = clock.instant()
            // A missing marker becomes epoch millisecond 0, so unless the clock is on that same
            // day, all of today's celebrants count as new.
            if (lastViewInstant.startOfDay() == now.startOfDay()) {
                flowOf(0)
            } else {
                suggestedFriendsDao.countCelebrants(LocalDate.now(clock), currentUserManager.requireCurrentUserXid().raw)
            }
        }.distinctUntilChanged()

    /**
     * Identifies the user with requireCurrentUserId, while the celebrant queries use the Xid's raw
     * value and recentlyJoined uses currentUserId.
     */
    private fun peopleYouKnow(): Flow<List<SuggestedFriendRoom>> {
        val now = clock.instant()
        return suggestedFriendsDao.activeUsersNotRecentlyJoinedWithout1On1(now, currentUserManager.requireCurrentUserId())
    }

    private fun recentlyJoined(curTime: Instant = clock.instant()): Flow<List<SuggestedFriendRoom>> {
        // The !! throws a NullPointerException when currentUserId is null, and the default curTime
        // is read from the clock afresh on each call.
        return suggestedFriendsDao.recentlyJoined(curTime, currentUserManager.currentUserId!!)
    }
}
