/*
 * Switches album privacy to auto-add-all-known and then runs the subscriber batch add, both inside
 * the subscriber repository's mutex so other code holding that lock cannot interleave with the two
 * steps. The work runs on the IO dispatcher, and any exception, including one raised by
 * getOrThrow, comes back as a failed Result.
 */
package co.prisator.marcopolo.datalayer.usecase.seconds

import co.prisator.datalayer.seconds.data.AlbumPrivacy
import co.prisator.marcopolo.datalayer.repository.secondsSettings.SecondsSettingsRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsSubscriber.SecondsSubscriberRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.user.UserRepositoryOrmliteIntf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Sets the album privacy to auto-add all known users in settings,
 * then adds the subscriber batch, holding the subscriber repository's mutex.
 */
class SwitchToAutoAddSubscriberModeUseCase(
    private val settingsRespository: SecondsSettingsRepositoryIntf,
    private val subscriberRepository: SecondsSubscriberRepositoryIntf,
    private val addBatch: AddSubscriberBatchUseCase
) {
    /**
     * Builds its own batch use case from the same settings and subscriber repositories, so both
     * steps act on the same stores.
     */
    constructor(
        settingsRepository: SecondsSettingsRepositoryIntf,
        subscriberRepository: SecondsSubscriberRepositoryIntf,
        userRepository: UserRepositoryOrmliteIntf
    ) : this(
        settingsRepository,
        subscriberRepository,
        AddSubscriberBatchUseCase(settingsRepository, subscriberRepository, userRepository)
    )

    suspend operator fun invoke(): Result<Unit> {
        return withContext(Dispatchers.IO) {
            runCatching {
                subscriberRepository.mutex.withLock {
                    // Privacy is written first; if it fails, getOrThrow throws and the batch never
                    // runs, but if the batch later fails this setting stays changed.
                    settingsRespository.updateAlbumPrivacySetting(AlbumPrivacy.AUTO_ADD_ALL_KNOWN).getOrThrow()
                    addBatch().getOrThrow()
                }
            }
        }
    }
}
