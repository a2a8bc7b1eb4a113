package co.prisator.marcopolo.ui.screens.fux.whoBroughtYou

import co.prisator.contracts.datalayer.data.UserId

object FuxWhoBroughtYouScreen {
    /**
     * Events the screen sends to the view model's onEvent handler.
     */
    sealed interface Event {
        data object OnAppear : Event
        data object OnSkipClicked : Event
        data object OnSkipDialogConfirmed : Event
        data object OnSkipDialogCanceled : Event
        data class OnConnectClicked(val id: UserId) : Event
    }
}
