/*
 * Lists where a guest pass tooltip was shown, each carrying a readable label string.
 */
package co.prisator.marcopolo.ui.screens.conversation.guestPassToolTip

enum class GuestPassTooltipShowReferrer(val value: String) {
    HOME_NAV("home nav"),
    GROUP_CONVERSATION("group conversation"),
    ONE_ON_ONE_CONVERSATION("1on1 conversation")
}
