/*
 * Exposes the toolbar preview state as a flow of view entities: the scenario's mode flow is held
 * as a StateFlow in the ViewModel scope, and each mode is mapped to a ViewEntity through
 * ViewEntityFlow.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.toolbarpreview.ui

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.marcopolo.ui.screens.secondsv4.toolbarpreview.domain.SubscriptionToolbarPreviewMode
import co.prisator.marcopolo.ui.screens.secondsv4.toolbarpreview.domain.SubscriptionToolbarPreviewScenario
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@StabilityInferred(parameters = 0)
class SubscriptionToolbarPreviewViewModel(scenario: SubscriptionToolbarPreviewScenario = SubscriptionToolbarPreviewScenario()) : ViewModel() {

    /**
     * Upstream collection starts with the first subscriber and lasts as long as the ViewModel
     * does; until the scenario emits, subscribers see NoContacts.
     */
    private val previewMode: StateFlow<SubscriptionToolbarPreviewMode> = scenario.previewMode.stateIn(viewModelScope, SharingStarted.Lazily, initialValue = SubscriptionToolbarPreviewMode.NoContacts)

    val viewEntity: Flow<SubscriptionToolbarPreviewFragment.ViewEntity> = ViewEntityFlow(previewMode)
}
