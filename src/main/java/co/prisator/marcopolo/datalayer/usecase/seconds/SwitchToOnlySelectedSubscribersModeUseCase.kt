/*
 * Applies manual subscriber additions and removals from settings, then sets album privacy to
 * selected, all under the subscriber repository's mutex on the IO dispatcher. Added IDs are first
 * resolved to known-via entries before the repository update. Any failure ends in a failed Result.
 */
package co.prisator.marcopolo.datalayer.usecase.seconds

import co.prisator.datalayer.seconds.data.AlbumPrivacy
import co.prisator.datalayer.seconds.data.SecondsNewSubscriberDTO
import co.prisator.datalayer.seconds.data.SecondsNewSubscribersDTO
import co.prisator.marcopolo.datalayer.repository.secondsSettings.SecondsSettingsRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsSubscriber.SecondsSubscriberRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.user.UserRepositoryOrmliteIntf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class SwitchToOnlySelectedSubscribersModeUseCase(
    private val subscriberRepository: SecondsSubscriberRepositoryIntf,
    private val userRepository: UserRepositoryOrmliteIntf,
    private val settingsRespository: SecondsSettingsRepositoryIntf,
) {
    val subscribersKnownVia = GetSubscribersKnownViaUseCase(userRepository)

    suspend operator fun invoke(
        added: List<String>,
        removed: List<String>,
    ): Result<Unit> {
        return withContext(Dispatchers.IO) {
            runCatching {
                subscriberRepository.mutex.withLock {
                    // Only the added IDs are resolved; removed IDs go to the repository unchanged.
                    val knownVias = subscribersKnownVia(added)
                    // A failure here throws before the privacy update, so privacy keeps its old
                    // value.
                    subscriberRepository.updateSubscribers(
                        knownVias,
                        removed,
                        SecondsNewSubscriberDTO.AddReason.MANUAL,
                        SecondsNewSubscribersDTO.SubscriberSource.SETTINGS
                    ).getOrThrow()
                    // Runs after the subscriber update, the reverse of the auto-add order; if it
                    // fails, the subscriber changes remain.
                    settingsRespository.updateAlbumPrivacySetting(AlbumPrivacy.SELECTED).getOrThrow()
                    // Makes the locked block yield Unit rather than the privacy update's value,
                    // matching Result<Unit>.
                    Unit
                }
            }
        }
    }
}
