/*
 * Carries out StorageHubShareCommand actions on a fragment. Display and sharing go to a
 * StorageHubMessageShareCoordinator built lazily from that fragment, and CheckSharePermissions
 * goes to the caller's callback. After [clear] the fragment reference is null, so any later action
 * that reaches the fragment throws.
 */
package co.prisator.marcopolo.ui.screens.storageHub.components.button

import androidx.fragment.app.Fragment
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubMessageShareCoordinator

class StorageHubShareComponent(fragment: Fragment, private val checkSharePermission: () -> Unit) {
    // Released by [clear]
    private var _fragment: Fragment? = fragment
    /**
     * Non-null accessor that throws NullPointerException once [clear] has run.
     */
    private val fragment: Fragment get() = _fragment!!

    private val messageShareCoordinator by lazy { StorageHubMessageShareCoordinator(fragment) }

    fun clear() {
        // Reading the lazy coordinator here creates it if no action has used it yet, while the
        // fragment is still set.
        messageShareCoordinator.clear()
        _fragment = null
    }

    fun handleAction(action: StorageHubShareCommand.Action) = when (action) {
        is StorageHubShareCommand.Action.ShowSharingRestricted ->
            messageShareCoordinator.showSharingRestrictedToast(action.creatorName)
        is StorageHubShareCommand.Action.ShareNote ->
            messageShareCoordinator.shareNote(action.note)
        is StorageHubShareCommand.Action.ShareVideo ->
            messageShareCoordinator.shareVideo(action.videoShareInfo)
        is StorageHubShareCommand.Action.ShowProgress ->
            messageShareCoordinator.showProgress(fragment.getString(action.message))
        StorageHubShareCommand.Action.HideProgress ->
            messageShareCoordinator.hideProgress()
        StorageHubShareCommand.Action.ShowSharePoloError ->
            messageShareCoordinator.showSharePoloError()
        StorageHubShareCommand.Action.CheckSharePermissions ->
            checkSharePermission()
    }
}
