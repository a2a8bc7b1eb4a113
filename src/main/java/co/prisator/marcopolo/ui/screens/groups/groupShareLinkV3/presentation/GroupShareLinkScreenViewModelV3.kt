/*
 * Drives the group invite-link screen: it loads the group model into a UI state flow, and turns
 * user taps into analytics events plus one-off actions that the screen consumes. Loading starts in
 * init and keeps collecting in viewModelScope, so uiState moves from Loading to Loaded or Error as
 * the use case emits. Link strings are fetched from the ShareLinkDispenser on each tap, not from
 * the loaded model. Resetting the link runs as a coroutine that reports only failures.
 */
package co.prisator.marcopolo.ui.screens.groups.groupShareLinkV3.presentation

import androidx.lifecycle.ViewModel
import co.prisator.contracts.datalayer.data.ConversationId
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.common.utils.StringResObject
import co.prisator.invites.ShareLinkDispenser
import co.prisator.invites.ShareLinkShareMethod
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.groups.groupShareLinkV3.domain.GroupShareLinkUiState
import co.prisator.marcopolo.ui.screens.groups.groupShareLinkV3.domain.GroupShareLinkUseCaseV3
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class GroupShareLinkScreenViewModelV3(
    private val conversationId: Long,
    private val conversationXid: String?,
    private val useCases: GroupShareLinkUseCaseV3,
    private val analyticTracker: AnalyticTracker,
    private val shareLinkDispenser: ShareLinkDispenser,
) : ViewModel() {

    /**
     * Events posted to action for the screen to handle; each carries the data the screen needs,
     * such as the link to copy or the xid for the reset dialog.
     */
    sealed class Action {
        object Dismiss : Action()
        data class ShowShareSheet(val url: String) : Action()
        data class CopyToClipboard(val url: String) : Action()
        data class ShowResetConfirmDialog(val conversationXid: String) : Action()
        data class ShowErrorToast(val message: StringResObject) : Action()
    }

    private val _action = MutableActionStateFlow<Action>()
    val action: ActionStateFlow<Action> = _action

    /**
     * Stays Loading until the first model arrives from loadGroupData.
     */
    private val _uiState = MutableStateFlow<GroupShareLinkUiState>(GroupShareLinkUiState.Loading)
    val uiState: StateFlow<GroupShareLinkUiState> = _uiState.asStateFlow()

    init {
        loadGroupData()
        trackScreenShow()
    }

    fun getShareLinkDispenser(): ShareLinkDispenser = shareLinkDispenser

    private fun loadGroupData() {
        viewModelScope.launch {
            // stateIn with a null initial value followed by filterNotNull drops that placeholder,
            // so only real emissions reach collect; WhileSubscribed(5000) keeps the upstream
            // active while this collector is subscribed.
            useCases.getGroupShareLinkModel(ConversationId(conversationId))
                .map { Result.success(it) }
                .stateIn(
                    scope = viewModelScope,
                    started = SharingStarted.WhileSubscribed(5000),
                    initialValue = null,
                )
                .filterNotNull()
                .collect { result ->
                    val model = result.getOrNull()
                    // A null model yields Error with the load-error string; otherwise the model is
                    // wrapped in Loaded, replacing the previous state on every emission.
                    _uiState.value = if (model != null) {
                        GroupShareLinkUiState.Loaded(model)
                    } else {
                        GroupShareLinkUiState.Error(
                            StringResObject(R.string.group_share_link_load_error),
                        )
                    }
                }
        }
    }

    private fun trackScreenShow() {
        // Reads whatever state is current, so when called from init before any model has loaded
        // the admin flag is reported as false; onScreenAppear calls it again later.
        val model = (_uiState.value as? GroupShareLinkUiState.Loaded)?.model
        val isGroupAdmin = model?.isGroupAdmin ?: false
        analyticTracker.track(AnalyticSchema.GroupInviteLink.Show(isGroupAdmin))
    }

    fun onBackPressed() {
        _action.setEvent(Action.Dismiss)
    }

    fun onScreenAppear() {
        trackScreenShow()
    }

    fun onCopyLinkClicked() {
        // The CopyLinkButton method is passed to the dispenser for this button; a null link
        // becomes an empty string for both tracking and the clipboard action.
        val shareLink = shareLinkDispenser.getShareLinkWithAttribute(ShareLinkShareMethod.CopyLinkButton)
        analyticTracker.track(
            AnalyticSchema.GroupInviteLink.Share(conversationId.toString(), shareLink ?: ""),
        )
        _action.setEvent(Action.CopyToClipboard(shareLink ?: ""))
    }

    fun onShareSheetClicked() {
        val shareLink = shareLinkDispenser.getShareLinkWithAttribute(ShareLinkShareMethod.ShareSheet)
        analyticTracker.track(
            AnalyticSchema.GroupInviteLink.Share(conversationId.toString(), shareLink ?: ""),
        )
        _action.setEvent(Action.ShowShareSheet(shareLink ?: ""))
    }

    fun onResetClicked() {
        analyticTracker.track(AnalyticSchema.GroupInviteLink.RevokeDialog)
        val model = (_uiState.value as? GroupShareLinkUiState.Loaded)?.model
        _action.setEvent(
            Action.ShowResetConfirmDialog(
                model?.conversationXid?.value ?: "",
            ),
        )
    }

    fun onResetConfirmed() {
        // The link is read before the reset starts, so the Revoke event records the link being
        // revoked.
        val shareLink = shareLinkDispenser.getShareLinkWithAttribute(ShareLinkShareMethod.ShareSheet)
        analyticTracker.track(
            AnalyticSchema.GroupInviteLink.Revoke(conversationId.toString(), shareLink ?: ""),
        )

        viewModelScope.launch {
            try {
                val result = shareLinkDispenser.reset()
                // A failed Result and a thrown exception both end in the same reset-error toast;
                // on success no action is emitted here.
                if (result.isFailure) {
                    _action.setEvent(Action.ShowErrorToast(StringResObject(R.string.group_share_link_reset_error)))
                }
            } catch (e: Exception) {
                _action.setEvent(Action.ShowErrorToast(StringResObject(R.string.group_share_link_reset_error)))
            }
        }
    }

    fun onResetCancelled() {
        analyticTracker.track(AnalyticSchema.GroupInviteLink.RevokeCancel)
    }
}
