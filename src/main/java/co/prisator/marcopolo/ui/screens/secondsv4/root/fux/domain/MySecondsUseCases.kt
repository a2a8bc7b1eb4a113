/*
 * Decides which first-use tooltip or toast the seconds screen shows next, recomputed each time
 * refreshFux is called. A refresh signal feeds fuxEvent, which reads the events not yet marked
 * from the data source, orders them, and returns the first whose condition holds, or null if none
 * does. The conditions use the user's second count or album privacy. notifyFuxEventFinished marks
 * an event so that later refreshes skip it.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.root.fux.domain

import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.seconds.data.AlbumPrivacy
import co.prisator.marcopolo.datalayer.repository.second.SecondRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsGrowth.SecondsGrowthRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsSettings.SecondsSettingsRepositoryIntf
import co.prisator.marcopolo.datalayer.usecase.seconds.RefreshSubscriberModeUseCase
import co.prisator.marcopolo.ui.screens.secondsv4.root.fux.data.SecondsFuxDataSource
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

@OptIn(ExperimentalCoroutinesApi::class)
class MySecondsUseCases(
    private val fuxDataSource: SecondsFuxDataSource,
    private val secondRepo: SecondRepositoryIntf,
    private val growthRepo: SecondsGrowthRepositoryIntf,
    private val settingsRepository: SecondsSettingsRepositoryIntf,
    private val refreshSubscribers: RefreshSubscriberModeUseCase,
) : LogProducer {

    /**
     * With no replay and one slot that drops the oldest value, tryEmit never fails, and quick
     * repeated refreshes fold into one pending signal.
     */
    private val refresh =
        MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    fun refreshFux() {
        refresh.tryEmit(Unit)
    }

    val fuxEvent = refresh.map {
        eventsNotYetMarked().run {
            // When the test flag is set, every condition is skipped and the lowest-order unmarked
            // event is returned.
            if (fuxDataSource.testIgnoreChecks()) {
                return@run firstOrNull()
            }
            firstOrNull { event ->
                when (event) {
                    MySecondsFuxEvent.SHOW_TAKE_A_SECOND_TOOLTIP ->
                        getSecondCount() == 0

                    MySecondsFuxEvent.SHOW_FIRST_SECOND_RECORDED_TOAST ->
                        getSecondCount() == 1

                    MySecondsFuxEvent.SHOW_PRIVACY_SETTINGS_TOOLTIP ->
                        getAlbumPrivacy() == AlbumPrivacy.UNKNOWN

                    // With the limit at 5, a user with 4 seconds skips this event and a user with
                    // 5 gets it.
                    MySecondsFuxEvent.SHOW_SHARE_LINK_TOOLTIP ->
                        getSecondCount() >= MIN_SECONDS_TO_SHOW_SHARE_LINK_TOOLTIP
                }
            }
        }
    }

    suspend fun notifyFuxEventFinished(event: MySecondsFuxEvent) {
        fuxDataSource.markToNotShow(event)
    }

    /**
     * For a new seconds user this yields the first map of event to marked flag; for other states
     * the inner flow is empty, so first() suspends until a new-user growth value arrives.
     */
    private suspend fun availableEventsForCurrentUserState() =
        growthRepo.growthModel.transformLatest { growthRoom ->
            val events =
                if (growthRoom.userState.isNewSecondsUser())
                    fuxDataSource.isEventMarkedToNotShowMap
                else
                    emptyFlow()
            emitAll(events)
        }.first()

    // The events valid for the current user state.
    // The ones that haven't been marked to not show.
    private suspend fun eventsNotYetMarked() =
        availableEventsForCurrentUserState()
            .entries
            .sortedBy { it.key.order }
            .mapNotNull { (event, marked) -> event.takeUnless { marked } }

    /**
     * Read afresh on each condition check rather than cached.
     */
    private suspend fun getSecondCount(): Int =
        secondRepo.countForCurrentUser().first()

    private suspend fun getAlbumPrivacy(): AlbumPrivacy = settingsRepository.albumPrivacySetting.first()

    suspend fun enableShareSecondsWithAllFriends() {
        refreshSubscribers()
    }

    companion object {
        // FUX could show sharing link tooltip only to users with >= 5 seconds
        const val MIN_SECONDS_TO_SHOW_SHARE_LINK_TOOLTIP = 5
    }
}
