package co.prisator.conversationscreen.addLabels.ui

import co.prisator.datalayer.message.domain.MessageLabelColor

internal object AddMessageLabelDialog {

    /**
     * User inputs from the dialog; Action lists what can be sent back, currently only Dismiss.
     */
    sealed interface Event {
        data class OnOkClicked(val content: String) : Event
        data class OnColorClicked(val color: MessageLabelColor) : Event
        data object OnDismissed : Event
    }

    sealed interface Action {
        data object Dismiss : Action
    }
}
