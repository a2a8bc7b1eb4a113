/*
 * Holds the users listed on the who-brought-you screen, in display order.
 */
package co.prisator.marcopolo.ui.screens.fux.whoBroughtYou

data class FuxWhoBroughtYouModel(
    val users: List<ConnectableUser>
)
