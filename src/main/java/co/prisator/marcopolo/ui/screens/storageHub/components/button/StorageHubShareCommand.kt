/*
 * Turns a share request for the selected storage-hub messages into a series of UI actions
 * published on [action]. [trigger] only asks the UI to check permissions. The share itself starts
 * when [startSharing] is called: it runs in the given scope, wraps the use-case call in show and
 * hide progress events, and then emits the mapped result. [writeExternalStoragePermissionDenied]
 * only emits HideProgress.
 */
package co.prisator.marcopolo.ui.screens.storageHub.components.button

import androidx.annotation.StringRes
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.usecase.shared.MessageShareUseCasesIntf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class StorageHubShareCommand(
    private val messageShareUseCases: MessageShareUseCasesIntf,
    private val selectedMessages: StateFlow<Set<String>>,
    private val coroutineScope: CoroutineScope,
) {
    sealed interface Action {
        object CheckSharePermissions : Action

        data class ShowSharingRestricted(val creatorName: String) : Action
        object ShowSharePoloError : Action
        data class ShareNote(val note: MessageShareUseCasesIntf.Note) : Action
        data class ShareVideo(val videoShareInfo: MessageShareUseCasesIntf.VideoShareInfo) : Action
        data class ShowProgress(@param:StringRes val message: Int) : Action
        object HideProgress : Action
    }

    private val _action = MutableActionStateFlow<Action>()
    val action: ActionStateFlow<Action> by lazy { _action }

    fun trigger() = checkSharingPermissions()

    private fun checkSharingPermissions() {
        _action.setEvent(Action.CheckSharePermissions)
    }

    fun startSharing() {
        coroutineScope.launch {
            // Only the first id of the selection is shared. An empty selection ends the coroutine
            // with no event, so no progress is shown.
            val selectedMessageId = selectedMessages.value.firstOrNull() ?: return@launch
            _action.setEvent(Action.ShowProgress(R.string.one_moment))
            val shareAction = messageShareUseCases.startShare(selectedMessageId)
            // HideProgress is emitted before the result, so the progress indicator is dismissed
            // whatever outcome follows, including the download-failure error.
            _action.setEvent(Action.HideProgress)
            _action.setEvent(shareAction.asViewModelAction())
        }
    }

    fun writeExternalStoragePermissionDenied() {
        coroutineScope.launch {
            _action.setEvent(Action.HideProgress)
        }
    }

    /**
     * Maps each use-case outcome one-to-one to a UI action. A failed video download becomes
     * ShowSharePoloError, which carries no payload.
     */
    private fun MessageShareUseCasesIntf.ShareAction.asViewModelAction(): Action =
        when (this) {
            is MessageShareUseCasesIntf.ShareAction.ShareNote -> Action.ShareNote(note)
            is MessageShareUseCasesIntf.ShareAction.VideoDownloaded -> Action.ShareVideo(videoShareInfo)
            is MessageShareUseCasesIntf.ShareAction.VideoDownloadFailed -> Action.ShowSharePoloError
            is MessageShareUseCasesIntf.ShareAction.ShowSharingRestricted -> Action.ShowSharingRestricted(creatorName)
        }
}
