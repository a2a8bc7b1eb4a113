/*
 * Connects the home button to its fragment and turns clicks into navigation events. The use case's
 * mode flow is held as a StateFlow, so the click handler can read the current mode at once. The
 * same state is mapped into the fragment's view entity for display. A click emits at most one
 * action and then usually marks seconds as previewed.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.homefab.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.marcopolo.ui.screens.secondsv4.homefab.domain.SecondsHomeFabMode
import co.prisator.marcopolo.ui.screens.secondsv4.homefab.domain.SecondsHomeFabUseCase
import co.prisator.marcopolo.utils.userXid
import co.prisator.marcopolo.utils.pass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SecondsHomeFabViewModel(
    private val useCase: SecondsHomeFabUseCase = SecondsHomeFabUseCase()
) : ViewModel(), LogProducer {
    /**
     * Both TakeASecond modes map to the single TakeASecond action. WatchASecond carries the
     * contact's raw XID.
     */
    interface SecondsHomeFabActions {
        class WatchASecond(val userXid: String) : SecondsHomeFabActions
        object WatchMultipleSeconds : SecondsHomeFabActions
        object TakeASecond : SecondsHomeFabActions
    }

    private val _event = MutableActionStateFlow<SecondsHomeFabActions>()
    val event: ActionStateFlow<SecondsHomeFabActions> = _event

    /**
     * Lazily starts collecting at the first subscriber and keeps collecting in viewModelScope.
     * Until the first combined value arrives, the mode reads as Disabled.
     */
    private val fabModeState: StateFlow<SecondsHomeFabMode> =
        useCase.fabMode.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = SecondsHomeFabMode.Disabled
        )

    val viewEntity: Flow<SecondsHomeFabFragment.ViewEntity> =
        fabModeState.map { SecondsHomeFabFragment.ViewEntity.fromFabMode(it) }

    fun onFabClicked() {
        // Disabled lands in the else branch and emits no event, but markPreviewed below still
        // runs.
        when (val mode = fabModeState.value) {
            is SecondsHomeFabMode.TakeASecond -> {
                _event.setEvent(SecondsHomeFabActions.TakeASecond)
            }

            is SecondsHomeFabMode.WatchSeconds.SingleContact -> {
                mode.user.userXid?.let { userXid ->
                    _event.setEvent(SecondsHomeFabActions.WatchASecond(userXid.raw))
                } ?: run {
                    // run is inline, so this return exits onFabClicked itself: no event is sent
                    // and markPreviewed is skipped.
                    log.error("::onFabClicked - User with null XID. Primary key:  ${mode.user.primaryKey}")
                    return
                }
            }

            is SecondsHomeFabMode.WatchSeconds.MultipleContacts -> {
                _event.setEvent(SecondsHomeFabActions.WatchMultipleSeconds)
            }

            else -> pass
        }
        // Runs after the event for every mode except a null XID. It is cancelled if the ViewModel
        // is cleared first.
        viewModelScope.launch { useCase.markPreviewed() }
    }
}
