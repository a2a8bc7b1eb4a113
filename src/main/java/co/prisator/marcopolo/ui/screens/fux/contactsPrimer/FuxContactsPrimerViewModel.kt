/*
 * Drives the contacts-primer screen: each event callback logs through the injected logger, and the
 * two button callbacks then publish a one-off Action on the exposed flow for the screen to react
 * to. Both button handlers log before setting the action.
 */
package co.prisator.marcopolo.ui.screens.fux.contactsPrimer

import androidx.lifecycle.ViewModel
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow

class FuxContactsPrimerViewModel(private val logger: FuxContactsPrimerLogger) :
    ViewModel(), FuxContactsPrimerEvent {
    private val _action = MutableActionStateFlow<Action>()
    val action: ActionStateFlow<Action> = _action

    /**
     * Logs on every call, so a screen that appears twice records two show events.
     */
    override fun onAppear() {
        logger.logContactsPrimerShow()
    }

    override fun onNextClicked() {
        logger.logContactsPrimerDone(FuxContactsPrimerLogger.DoneAction.Next)
        _action.setEvent(Action.Next)
    }

    override fun onNotNowClicked() {
        logger.logContactsPrimerDone(FuxContactsPrimerLogger.DoneAction.NotNow)
        _action.setEvent(Action.NotNow)
    }

    sealed interface Action {
        data object Next : Action
        data object NotNow : Action
    }
}
