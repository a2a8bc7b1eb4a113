/*
 * Adds subscribers in bulk, but only when the album privacy setting is AUTO_ADD_ALL_KNOWN. invoke
 * reads the current setting once and fetches eligible user ids from one helper use case. It
 * resolves those ids through the known-via lookup and hands the result to the subscriber
 * repository. The secondary constructor builds both helpers around one shared user repository.
 */
package co.prisator.marcopolo.datalayer.usecase.seconds

import co.prisator.datalayer.seconds.data.AlbumPrivacy
import co.prisator.datalayer.seconds.data.SecondsNewSubscriberDTO
import co.prisator.datalayer.seconds.data.SecondsNewSubscribersDTO
import co.prisator.marcopolo.datalayer.repository.secondsSettings.SecondsSettingsRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsSubscriber.SecondsSubscriberRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.user.UserRepositoryOrmliteIntf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

public class AddSubscriberBatchUseCase(
    private val settingsRepository: SecondsSettingsRepositoryIntf,
    private val subscriberRepository: SecondsSubscriberRepositoryIntf,
    private val fetchEligibleUsers: FetchAutoAddEligibleUsersUseCases,
    private val getSubscribersKnownVia: GetSubscribersKnownViaUseCase
) {

    /**
     * Add all known
     */
    public suspend operator fun invoke(): Result<Unit> {
        // The whole check-and-add runs on the IO dispatcher, so repository reads and writes stay
        // off the caller's thread.
        return withContext(Dispatchers.IO) {
            // first() takes only the setting flow's current value and stops collecting, so one
            // call acts on one setting.
            val privacySetting = settingsRepository.albumPrivacySetting.first()
            // Any other privacy setting makes the call a no-op that still reports success.
            if (privacySetting != AlbumPrivacy.AUTO_ADD_ALL_KNOWN) {
                return@withContext Result.success(Unit)
            }

            val users = fetchEligibleUsers(true)
            // An empty eligible set skips both the lookup and the repository write, and the call
            // still returns success.
            if (users.isNotEmpty()) {
                val subscribersAPI = getSubscribersKnownVia(
                    userXids = users.toList()
                )

                // Records the users with AUTO_ADD reason and SETTINGS source; no mutex is taken in
                // this method.
                subscriberRepository.addSubscribers(
                    addedUsers = subscribersAPI,
                    addReason = SecondsNewSubscriberDTO.AddReason.AUTO_ADD,
                    source = SecondsNewSubscribersDTO.SubscriberSource.SETTINGS
                )
            }

            // Exceptions from the repositories are not caught here, so they propagate instead of
            // becoming a failed Result.
            Result.success(Unit)
        }
    }

    /**
     * Both helpers share the given user repository, and the eligibility helper also gets the same
     * subscriber repository.
     */
    public constructor(
        settingsRepository: SecondsSettingsRepositoryIntf,
        subscriberRepository: SecondsSubscriberRepositoryIntf,
        userRepository: UserRepositoryOrmliteIntf
    ) : this(
        settingsRepository = settingsRepository,
        subscriberRepository = subscriberRepository,
        fetchEligibleUsers = FetchAutoAddEligibleUsersUseCases(
            subscriberRepository = subscriberRepository,
            userRepository = userRepository
        ),
        getSubscribersKnownVia = GetSubscribersKnownViaUseCase(
            userRepository = userRepository
        )
    )
}
