/*
 * The guest pass tooltip calls this when the user taps anywhere on it.
 */
package co.prisator.marcopolo.ui.screens.conversation.guestPassToolTip

interface GuestPassTooltipListener {
    fun guestPassTooltipClicked()
}
