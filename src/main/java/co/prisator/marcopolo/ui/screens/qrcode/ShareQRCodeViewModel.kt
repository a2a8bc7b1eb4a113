/*
 * Backs a screen that shows the current user's name, avatar and a QR-code share link, and reports
 * each user step there to an optional analytics tracker. The UI state follows the dispenser's
 * share link flow: Loading before the first value, Error when the link is null, otherwise Loaded.
 * The share button emits a one-off action carrying the raw link, while confirming the reset dialog
 * resets the dispenser off the main thread.
 */
package co.prisator.marcopolo.ui.screens.qrcode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.invites.ShareLinkDispenser
import co.prisator.invites.ShareLinkShareMethod
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.utils.getCurrentUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ShareQRCodeViewModel(
    private val userManager: UserManagerIntf,
    private val shareLinkDispenser: ShareLinkDispenser,
    private val analyticTracker: AnalyticTracker?,
) : ViewModel() {
    sealed interface Action {
        data class OpenShareLinkSheet(val url: String) : Action
    }

    private val _action = MutableActionStateFlow<Action>()

    val action: ActionStateFlow<Action> by lazy {
        _action
    }

    /**
     * Looked up once, on first use when building a Loaded state; with no current user the name
     * becomes empty and the image URL null.
     */
    private val userName: String by lazy {
        getCurrentUser(userManager)?.fullName ?: ""
    }
    private val userImageUrl: String? by lazy {
        getCurrentUser(userManager)?.iconURL
    }

    /**
     * WhileSubscribed keeps the upstream collected only while the screen observes, starting again
     * from Loading. The QR URL is fetched from the dispenser with the QrCode method rather than
     * taken from the emitted link, and becomes empty when that call returns null.
     */
    val uiState: StateFlow<ShareQRCodeScreenState> = shareLinkDispenser
        .shareLink
        .map { shareLink ->
            if (shareLink == null) {
                ShareQRCodeScreenState.Error("No Share Link")
            } else {
                ShareQRCodeScreenState.Loaded(
                    userName = userName,
                    userImageUrl = userImageUrl,
                    qrCodeShareLinkUrl = shareLinkDispenser.getShareLinkWithAttribute(ShareLinkShareMethod.QrCode) ?: "",
                )
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), ShareQRCodeScreenState.Loading)

    fun onShareButtonClicked() {
        analyticTracker?.track(
            AnalyticSchema.ShareSheet.Show(
                shareSheetSource = AnalyticSchema.Properties.ShareSheetSource.INVITE_TAB_QR_CODE,
                shareSheetAttachment = AnalyticSchema.Properties.ShareSheetAttachment.SHARE_LINK,
            ),
        )
        // Reads the link at click time; when it is null no action is sent, though the analytics
        // event above is already tracked.
        shareLinkDispenser.shareLink.value?.let { url ->
            _action.setEvent(Action.OpenShareLinkSheet(url))
        }
    }

    fun onResetButtonClicked() {
        analyticTracker?.track(AnalyticSchema.ShareLinkQrCode.Reset)
    }

    fun onScreenAppeared() {
        analyticTracker?.track(AnalyticSchema.ShareLinkQrCode.Show)
    }

    fun onQRCodeResetDialogCancelled() {
        analyticTracker?.track(AnalyticSchema.ShareLinkQrCode.ResetCancel)
    }

    fun onQRCodeResetDialogConfirmed() {
        // Tracking and reset both run on the IO dispatcher, in that order.
        viewModelScope.launch(Dispatchers.IO) {
            analyticTracker?.track(AnalyticSchema.ShareLinkQrCode.ResetConfirm)
            shareLinkDispenser.reset()
        }
    }

    fun onScreenDismissed() {
        analyticTracker?.track(AnalyticSchema.ShareLinkQrCode.Dismiss)
    }
}
