/*
 * Refreshes subscribers and, for users whose growth state says they should have Seconds, settles
 * the album privacy setting and then runs the batch-add use case. The single entry point runs on
 * the IO dispatcher and wraps every step in runCatching. Each getOrThrow turns a failed step into
 * a failed Result and skips the steps after it.
 */
package co.prisator.marcopolo.datalayer.usecase.seconds

import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.seconds.data.AlbumPrivacy
import co.prisator.marcopolo.datalayer.repository.secondsGrowth.SecondsGrowthRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsSettings.SecondsSettingsRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsSubscriber.SecondsSubscriberRepositoryIntf
import co.prisator.marcopolo.datalayer.room.entities.seconds.SecondsGrowthRoom
import co.prisator.marcopolo.ui.screens.secondsv4.root.fux.data.SecondsFuxDataSource
import co.prisator.marcopolo.ui.screens.secondsv4.root.fux.domain.MySecondsFuxEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock

class RefreshSubscriberModeUseCase(
    private val subscriberRepository: SecondsSubscriberRepositoryIntf,
    private val settingsRepository: SecondsSettingsRepositoryIntf,
    private val growthRepository: SecondsGrowthRepositoryIntf,
    private val secondsFuxDataSource: SecondsFuxDataSource,
    private val addBatchUseCase: AddSubscriberBatchUseCase
) : LogProducer {

    suspend operator fun invoke(): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            // The whole sequence holds the subscriber repository's mutex, so it cannot interleave
            // with other code locking that same mutex.
            subscriberRepository.mutex.withLock {
                subscriberRepository.refreshSubscribers().getOrThrow()

                // Only the first emission of each flow is read, so decisions use a snapshot taken
                // after the refresh.
                with(growthRepository.growthModel.first()) {
                    if (userState.shouldHaveSeconds) {
                        val state = userState
                        val privacy = settingsRepository.albumPrivacySetting.first()
                        // A CURRENT user with UNKNOWN privacy gets the auto-add default only once
                        // the tooltip is marked; until then privacy is left untouched. Any other
                        // state or privacy value is refreshed instead.
                        if (state == SecondsGrowthRoom.UserState.CURRENT &&
                            privacy == AlbumPrivacy.UNKNOWN
                        ) {
                            // Switch to auto-adding known contacts only once the privacy settings tooltip was shown
                            if (wasPrivacySettingsTooltipDisplayed()) {
                                settingsRepository.initializeDefaultAlbumPrivacySetting(
                                    AlbumPrivacy.AUTO_ADD_ALL_KNOWN
                                ).getOrThrow()
                            }
                        } else {
                            settingsRepository.refreshAlbumPrivacySetting().getOrThrow()
                        }

                        // Runs after either privacy branch, but only when shouldHaveSeconds is
                        // true.
                        addBatchUseCase().getOrThrow()
                    }
                }
            }
        }
    }

    /**
     * The tooltip counts as shown when its event is marked not to show again.
     */
    private suspend fun wasPrivacySettingsTooltipDisplayed(): Boolean = secondsFuxDataSource.isEventMarkedToNotShow(MySecondsFuxEvent.SHOW_PRIVACY_SETTINGS_TOOLTIP)
}
