package co.prisator.marcopolo.ui.screens.home.conversationsList.lowEffortSuggested.domain

import co.prisator.datalayer.user.UserTitleBuilder
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.experiments.AmplitudeExperimentManager
import co.prisator.marcopolo.experiments.AmplitudeFlag
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator
import co.prisator.marcopolo.ui.screens.home.conversationsList.core.userImage.domain.UserImageUrlResolver
import co.prisator.marcopolo.ui.screens.home.conversationsList.lowEffortSuggested.data.HomeChatSuggestionDao
import co.prisator.marcopolo.utils.instant
import co.prisator.marcopolo.utils.mapNotNullParallel

import java.time.Instant
import java.time.temporal.ChronoUnit

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first

/**
 * This class is in charge of getting the low effort suggestions and rejecting/removing
 * suggestions from the list when the user chooses to ignore them.
 * It's also in charge of checking if the suggestion wave should be shown.
 */
class HomeChatsSuggestedUseCases(
    private val titleBuilder: UserTitleBuilder,
    private val urlResolver: UserImageUrlResolver,
    private val homeChatSuggestionDao: HomeChatSuggestionDao,
    private val keyValueStore: KeyValueStore,
    private val xpManager: AmplitudeExperimentManager,
    homeBannerCoordinator: HomeBannerCoordinator,
    private val io: CoroutineDispatcher
) {
    /**
     * Using a distinct until changed operator on this Flow to avoid emitting the same result of
     * [shouldGetHomeSuggestedChatsTreatment] repeatedly.
     */
    val showHomeChatsSuggestions = keyValueStore.instant("DISMISSED_HOME_CHATS_SUGGESTED_AT")
        .combine(homeBannerCoordinator.isBannerVisible()) { dismissedAt, isBannerVisible ->
            shouldGetHomeSuggestedChatsTreatment(
                dismissedAt = dismissedAt,
                isBannerVisible = isBannerVisible
            )
        }
        .distinctUntilChanged()

    /**
     * Determines if the low effort suggestions wave should be shown.
     *  - If the sending channel (banner) is showing, the wave should not be displayed
     *  - If the banner is not showing, the wave should display in either of two cases:
     *    - If the "Start" experiment is enabled, and the wave has never been dismissed.
     *    - If the "Repeat" experiment is enabled, and it has been more than 30 days since the wave
     *    was last dismissed.
     */
    private fun shouldGetHomeSuggestedChatsTreatment(
        dismissedAt: Instant?,
        isBannerVisible: Boolean
    ): Boolean {
        // A visible banner overrides both experiment flags.
        return if (isBannerVisible) {
            false
        } else {
            // The first-time and repeat cases cannot both hold, because one needs a null dismissal
            // time and the other a non-null one.
            val showForFirstTime = getHomeChatsSuggestedStartEnabled() && dismissedAt == null
            val showForNth = getHomeChatsSuggestedRepeatEnabled() &&
                waveSectionDismissedOverThirtyDaysAgo(dismissedAt)
            showForFirstTime || showForNth
        }
    }

    private fun waveSectionDismissedOverThirtyDaysAgo(dismissedAt: Instant?) =
        if (dismissedAt != null) {
            // The cutoff is strict, so a wave dismissed exactly 30 days ago stays hidden. Day 31
            // qualifies. The clock is read only when the combined flow emits, so time passing
            // alone never re-shows the wave.
            val thirtyDaysAgo = Instant.now().minus(30, ChronoUnit.DAYS)
            dismissedAt < thirtyDaysAgo
        } else {
            // A never-dismissed wave never qualifies for the repeat case. Only the "Start" flag
            // can show it.
            false
        }

    suspend fun getSuggestions(): List<HomeChatSuggestionItem> =
        withContext(io) {
            // Takes a single snapshot of the suggestions, so later changes in the Dao are not
            // reflected in the returned list.
            homeChatSuggestionDao.getSuggestions()
                .first()
                .mapNotNullParallel { room ->
                    HomeChatSuggestionItem(
                        xid = room.xid,
                        userId = room.userId,
                        name = titleBuilder.getTitle(room).orEmpty(),
                        imageUrl = urlResolver.resolve(
                            room,
                            isRounded = true
                        ),
                        lastSeenAt = room.lastSeenAt,
                        isActiveDateHidden = room.isActiveDateHidden || (
                            keyValueStore.getBoolean(
                                "HMBX_UMGR_PRESENCE_DISABLED"
                            )
                            )
                    )
                }
        }

    /**
     * Given the user id, reject the suggestion in the Dao.
     * @param userId id of the user that was previously deemed as a suggestion.
     */
    suspend fun rejectSuggestedUser(userId: Long) {
        withContext(io) {
            homeChatSuggestionDao.rejectLowEffortSuggestion(userId)
        }
    }

    /**
     * Writes the same key read by showHomeChatsSuggestions. That timestamp starts the 30-day wait
     * before the "Repeat" flag can show the wave again.
     */
    fun homeWaveSectionDismissed() {
        keyValueStore.setInstant(
            "DISMISSED_HOME_CHATS_SUGGESTED_AT",
            Instant.now()
        )
    }

    /**
     * Flags are read on each evaluation, but a flag change by itself does not make the flow emit.
     */
    private fun getHomeChatsSuggestedStartEnabled(): Boolean =
        xpManager.isFlagOn(AmplitudeFlag.HOME_CHATS_SUGGESTED_START)

    private fun getHomeChatsSuggestedRepeatEnabled(): Boolean =
        xpManager.isFlagOn(AmplitudeFlag.HOME_CHATS_SUGGESTED_REPEAT)
}
