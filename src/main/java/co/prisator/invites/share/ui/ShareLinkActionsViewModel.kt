/*
 * Turns taps on share-link buttons into one-shot UI actions and analytics. Every click handler
 * first records a Tap event tagged with shareLinkSource, then emits an Action through the action
 * flow for the screen to carry out. Copy and external-app actions ask the dispenser for a link
 * tagged with a share method, and they are emitted only when that link is non-null. QR code and
 * share sheet actions are always emitted. isLinkReady reduces the dispenser's link flow to a
 * boolean.
 */
package co.prisator.invites.share.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.invites.ShareLinkDispenser
import co.prisator.invites.ShareLinkShareMethod
import co.prisator.invites.share.domain.AvailableShareAppsUseCase
import co.prisator.invites.share.domain.ExternalApp
import co.prisator.invites.share.domain.ShareInviteRequest
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ShareLinkAction
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ShareLinkSource
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ShareSheetSource
import co.prisator.marcopolo.analytics.AnalyticSchema.ShareLinkAction.Tap
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class ShareLinkActionsViewModel(
    val shareLinkSource: ShareLinkSource,
    val shareSheetSource: ShareSheetSource,
    val shareLinkDispenser: ShareLinkDispenser,
    val analyticTracker: AnalyticTracker,
    private val availableShareAppsUseCase: AvailableShareAppsUseCase
) : ViewModel() {

    /**
     * Commands the screen reacts to, each carrying everything needed to act without calling back
     * into this class.
     */
    sealed class Action {
        data class CopyLink(val link: String) : Action()
        data object ShowQRCode : Action()
        data class ShowShareSheet(val request: ShareInviteRequest) : Action()
        data class LaunchExternalApp(val app: ExternalApp, val message: String, val fallbackRequest: ShareInviteRequest) : Action()
    }

    /**
     * Only this class sets events; observers get the read-only action view.
     */
    private val _action = MutableActionStateFlow<Action>()
    val action: ActionStateFlow<Action> = _action

    val shareLink = shareLinkDispenser.shareLink

    // True once the dispenser has produced a link
    val isLinkReady: StateFlow<Boolean> = shareLink
        .map { it != null }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    /**
     * Asks the use case on each call; nothing is stored here.
     */
    fun getAvailableShareApps(): Set<ExternalApp> {
        return availableShareAppsUseCase.getAvailableShareApps()
    }

    fun onCopyLinkClicked() {
        analyticTracker.track(
            Tap(
                ShareLinkAction.COPY_LINK,
                shareLinkSource
            )
        )
        // When the dispenser returns null, the tap is still tracked but no CopyLink event is
        // emitted, so the screen does nothing.
        shareLinkDispenser.getShareLinkWithAttribute(ShareLinkShareMethod.CopyLinkButton)
            ?.run { _action.setEvent(Action.CopyLink(this)) }
    }

    fun onShowQRCodeClicked() {
        analyticTracker.track(
            Tap(
                ShareLinkAction.SHOW_QR_CODE,
                shareLinkSource
            )
        )
        _action.setEvent(Action.ShowQRCode)
    }

    fun onShareSheetClicked() {
        analyticTracker.track(
            Tap(
                ShareLinkAction.SHOW_SHARE_SHEET,
                shareLinkSource
            )
        )
        // No link is fetched here; the request carries only the share sheet source.
        _action.setEvent(
            Action.ShowShareSheet(request = ShareInviteRequest(source = shareSheetSource))
        )
    }

    fun onExternalAppClicked(app: ExternalApp) {
        analyticTracker.track(
            Tap(
                app.analyticsAction,
                shareLinkSource
            )
        )
        // The link is requested with the app's own share method, so each app gets its own
        // attribution; on null no launch is emitted.
        shareLinkDispenser.getShareLinkWithAttribute(app.shareMethod)
            ?.run {
                // The message is the attributed link string itself, and the fallback request uses
                // the same share sheet source as onShareSheetClicked.
                _action.setEvent(
                    Action.LaunchExternalApp(
                        app = app,
                        message = this,
                        fallbackRequest = ShareInviteRequest(source = shareSheetSource)
                    )
                )
            }
    }
}
