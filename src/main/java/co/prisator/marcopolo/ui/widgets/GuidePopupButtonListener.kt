package co.prisator.marcopolo.ui.widgets

/**
 * Each callback runs before the dialog dismisses itself.
 */
interface GuidePopupButtonListener {

    /**
     * Called once an event is fired on our dialog's main button.
     */
    fun onButtonClick()

    /**
     * Called once an event is fired on our dialog's skip button.
     */
    fun onSkipClick()
}
