package co.prisator.phone

object EnterPhoneDialog {
    /**
     * Events the dialog reports; OnConfirm carries an already parsed number.
     */
    sealed interface Event {
        data object OnAppear : Event
        data object OnCancel : Event
        data class OnConfirm(val phone: NormalizedPhone) : Event
    }
}
