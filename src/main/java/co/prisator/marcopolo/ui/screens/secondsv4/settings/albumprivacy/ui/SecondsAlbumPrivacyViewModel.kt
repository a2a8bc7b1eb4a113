/*
 * Backs the album privacy settings screen by mapping the repository's album privacy setting into
 * view entities and turning taps into one-shot navigation events, analytics calls or a switch to
 * auto-add subscriber mode. Every tap handler launches in viewModelScope, so its work is cancelled
 * when the ViewModel is cleared. The secondary constructor lets callers supply only the three
 * repositories.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.settings.albumprivacy.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.prisator.analyticschema.AnalyticComponent
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.repository.secondsSettings.SecondsSettingsRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsSubscriber.SecondsSubscriberRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.user.UserRepositoryOrmliteIntf
import co.prisator.marcopolo.datalayer.usecase.seconds.SwitchToAutoAddSubscriberModeUseCase

import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SecondsAlbumPrivacyViewModel(
    settingsRepository: SecondsSettingsRepositoryIntf,
    private val switchToAutoAddUseCase: SwitchToAutoAddSubscriberModeUseCase,
    private val analyticTracker: AnalyticTracker = AnalyticComponent.analyticTracker,
) : ViewModel() {

    /**
     * Builds the auto-add use case from the settings, subscriber and user repositories, and leaves
     * the analytics tracker at its AnalyticComponent default.
     */
    constructor(
        settingsRepository: SecondsSettingsRepositoryIntf,
        subscriberRepository: SecondsSubscriberRepositoryIntf,
        userRepository: UserRepositoryOrmliteIntf,
    ) : this(
        settingsRepository,
        switchToAutoAddUseCase = SwitchToAutoAddSubscriberModeUseCase(
            settingsRepository,
            subscriberRepository,
            userRepository,
        ),
    )

    private val _privacyMode = settingsRepository.albumPrivacySetting
    /**
     * The mapping is lazy and runs for each collector, wrapping every emitted privacy mode in a
     * fresh AlbumPrivacyViewEntity.
     */
    val viewEntity = _privacyMode.map {
        AlbumPrivacyViewEntity(it)
    }

    /**
     * Only this ViewModel sets events; the screen sees them through the read-only event property.
     */
    private val _event = MutableActionStateFlow<SecondsAlbumPrivacyEvents>()
    val event: ActionStateFlow<SecondsAlbumPrivacyEvents> = _event

    fun onViewCreated() {
        analyticTracker.track(
            AnalyticSchema.Sec.AlbumPrivacyOpen(
                albumPrivacyReferrer = AnalyticSchema.Properties.AlbumPrivacyReferrer.SETTINGS,
            ),
        )
    }

    fun onViewResumed() = viewModelScope.launch {
    }

    fun onLearnMoreClicked() = viewModelScope.launch {
        _event.setEvent(SecondsAlbumPrivacyEvents.LearnMore)
    }

    fun onEveryoneIKnowClicked() = viewModelScope.launch {
        // Tracking comes before the use case call, so the selection is recorded even if switching
        // modes fails or the coroutine is cancelled.
        analyticTracker.track(AnalyticSchema.Sec.AlbumPrivacyAllContactsSelect)
        switchToAutoAddUseCase()
    }

    fun onViewEveryoneIKnowClicked() = viewModelScope.launch {
        _event.setEvent(SecondsAlbumPrivacyEvents.OpenImmutableSubscriberList)
    }

    fun onOnlyCertainPeopleClicked() = viewModelScope.launch {
        // The navigation event is set before the analytics call, so the contacts screen opens
        // whether or not tracking succeeds.
        _event.setEvent(SecondsAlbumPrivacyEvents.OpenContacts)
        analyticTracker.track(AnalyticSchema.Sec.AlbumPrivacySelectOpen)
    }
}
