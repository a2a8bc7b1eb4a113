/*
 * Callback that runs once permission handling allows sharing.
 */
package co.prisator.marcopolo.ui.screens.storageHub

fun interface MessageSharePermissionHandlerIntf {
    fun startSharing()
}
