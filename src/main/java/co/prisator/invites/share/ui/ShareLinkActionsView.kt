/*
 * Renders a horizontal row of invite-link share actions: share sheet, copy link and QR code,
 * followed by one highlighted button per external app. The stateless ShareLinkActionsView draws
 * the row, and the other overloads feed it. The source-based overload either shows placeholders or
 * builds a view model and handler from the invite component. The view-model overload collects link
 * readiness and passes the view model's actions to the handler. The dispenser overload tracks each
 * tap and resolves an attributed link itself. A preview draws the stateless row inside the design
 * theme.
 */
package co.prisator.invites.share.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.findActivity
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.common.LaunchedConsume
import co.prisator.invites.R
import co.prisator.invites.ShareLinkDispenser
import co.prisator.invites.ShareLinkShareMethod
import co.prisator.invites.di.getInviteComponent
import co.prisator.invites.share.domain.ExternalApp
import co.prisator.invites.share.utils.ExternalAppLauncher
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties
import co.prisator.marcopolo.analytics.AnalyticSchema.ShareLinkAction

/**
 * Only the copy button reads isLinkReady, so the share-sheet and QR buttons stay enabled while no
 * link is available yet.
 */
@Composable
fun ShareLinkActionsView(
    onShareLinkClick: () -> Unit,
    onCopyLinkClick: () -> Unit,
    onQRCodeClick: () -> Unit,
    onExternalAppClick: (ExternalApp) -> Unit,
    modifier: Modifier = Modifier,
    isLinkReady: Boolean = true,
    shareApps: Set<ExternalApp> = emptySet(),
) {
    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(0.dp),
    ) {
        item {
            ShareActionButton(
                iconRes = R.drawable.ic_share_ios,
                title = stringResource(id = R.string.share_link),
                onClick = onShareLinkClick,
                highlighted = false
            )
        }

        item {
            ShareActionButton(
                iconRes = R.drawable.ic_link,
                title = stringResource(id = R.string.copy_link),
                onClick = onCopyLinkClick,
                enabled = isLinkReady,
                highlighted = false
            )
        }

        item {
            ShareActionButton(
                iconRes = R.drawable.ic_qr_code,
                title = stringResource(id = R.string.qr_code),
                onClick = onQRCodeClick,
                highlighted = false
            )
        }

        // Apps follow the three fixed buttons in the iteration order of the set. Messages gets a
        // fixed dark blue, and every other app passes a null color.
        items(shareApps.toList()) { app ->
            ShareActionButton(
                iconRes = app.iconRes,
                title = stringResource(id = app.titleRes),
                onClick = { onExternalAppClick(app) },
                highlighted = true,
                color = if (app == ExternalApp.Messages) colorResource(id=R.color.design_kit_blue_dark) else null
            )
        }
    }
}

// Builds its own view model and action handler; shows static placeholder actions in inspection mode.
@Composable
fun ShareLinkActionsView(
    shareLinkSource: Properties.ShareLinkSource,
    shareSheetSource: Properties.ShareSheetSource,
    modifier: Modifier = Modifier
) {
    // In inspection mode every ExternalApp entry is shown with no-op callbacks, so no invite
    // component lookup or view model creation takes place.
    if (LocalInspectionMode.current) {
        ShareLinkActionsView(
            onCopyLinkClick = {},
            onQRCodeClick = {},
            onShareLinkClick = {},
            onExternalAppClick = {},
            modifier = modifier,
            isLinkReady = true,
            shareApps = ExternalApp.entries.toSet()
        )
    } else {
        ShareLinkActionsView(
            viewModel = rememberShareLinkActionsViewModel(shareLinkSource, shareSheetSource),
            actionHandler = rememberShareLinkActionsHandler(),
            modifier = modifier
        )
    }
}

@Composable
fun ShareLinkActionsView(
    viewModel: ShareLinkActionsViewModel,
    actionHandler: ShareLinkActionsHandler,
    modifier: Modifier = Modifier
) {
    // collectAsState is called without an initial value, so isLinkReady is read as a state flow.
    // Each new value recomposes the row and toggles the copy button.
    val isLinkReady by viewModel.isLinkReady.collectAsState()

    // Actions emitted by the view model reach the handler here, and the handler was built around
    // the activity.
    co.prisator.designsystem.common.LaunchedConsume(viewModel.action) { actionHandler.handle(it) }

    // getAvailableShareApps is called again on every recomposition; its result is not remembered.
    ShareLinkActionsView(
        onCopyLinkClick = viewModel::onCopyLinkClicked,
        onQRCodeClick = viewModel::onShowQRCodeClicked,
        onShareLinkClick = viewModel::onShareSheetClicked,
        onExternalAppClick = viewModel::onExternalAppClicked,
        modifier = modifier,
        isLinkReady = isLinkReady,
        shareApps = viewModel.getAvailableShareApps()
    )
}

@Composable
private fun rememberShareLinkActionsViewModel(
    shareLinkSource: Properties.ShareLinkSource,
    shareSheetSource: Properties.ShareSheetSource
): ShareLinkActionsViewModel {
    val activityContext = LocalContext.current
    val inviteComponent = activityContext.getInviteComponent()
    // If no owner is present in the composition, checkNotNull throws an IllegalStateException with
    // this message.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Owners that provide a default factory supply their default creation extras; any other owner
    // gets CreationExtras.Empty.
    val extras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
        viewModelStoreOwner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
    // A new factory object is built on every composition. However, viewModel() only calls create
    // when the store holds no instance for its key, so the sources captured at first creation stay
    // in effect even if the arguments change later.
    val factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The check passes when ShareLinkActionsViewModel is a subtype of the requested class;
            // any other request throws IllegalArgumentException.
            require(modelClass.isAssignableFrom(ShareLinkActionsViewModel::class.java)) {
                "cannot create $modelClass"
            }
            // The require above ensures that the returned view model is a subtype of T, which is
            // what makes this cast line up.
            @Suppress("UNCHECKED_CAST")
            return inviteComponent.shareLinkActionsViewModel(shareLinkSource, shareSheetSource) as T
        }
    }
    return viewModel(
        factory = factory,
        extras = extras
    )
}

@Composable
private fun rememberShareLinkActionsHandler(): ShareLinkActionsHandler {
    val activity = LocalContext.current.findActivity()
    // remember has no keys, so the handler stays bound to the activity found on the first
    // composition.
    return remember {
        activity.getInviteComponent().shareLinkActionsHandler(activity)
    }
}

// Tracks each tap and resolves the attributed share link before calling the given callbacks.
@Composable
fun ShareLinkActionsView(
    shareLinkDispenser: ShareLinkDispenser,
    analyticTracker: AnalyticTracker,
    onCopyLink: (String) -> Unit,
    onShowQRCode: () -> Unit,
    onShareSheet: (String) -> Unit,
    modifier: Modifier = Modifier,
    source: Properties.ShareLinkSource = Properties.ShareLinkSource.GROUP_MEMBER_INFO,
    shareApps: Set<ExternalApp> = emptySet(),
) {
    // A null link means the link is not ready, which disables the copy button in the stateless
    // row.
    val shareLink by shareLinkDispenser.shareLink.collectAsState()
    val isLinkReady = shareLink != null
    val context = LocalContext.current
    // A new launcher is created on every recomposition, and it is used only by the external-app
    // callback.
    val launcher = ExternalAppLauncher(context, analyticTracker)

    // Every tap is tracked before the link is resolved. A tap is therefore recorded even when
    // getShareLinkWithAttribute returns null and the caller's callback is skipped. The QR action
    // does no link lookup and simply calls onShowQRCode.
    ShareLinkActionsView(
        onShareLinkClick = {
            analyticTracker.track(
                ShareLinkAction.Tap(
                    shareLinkAction = Properties.ShareLinkAction.SHOW_SHARE_SHEET,
                    source = source,
                )
            )
            shareLinkDispenser.getShareLinkWithAttribute(ShareLinkShareMethod.ShareSheet)?.let { onShareSheet(it) }
        },
        onCopyLinkClick = {
            analyticTracker.track(
                ShareLinkAction.Tap(
                    shareLinkAction = Properties.ShareLinkAction.COPY_LINK,
                    source = source,
                )
            )
            shareLinkDispenser.getShareLinkWithAttribute(ShareLinkShareMethod.CopyLinkButton)?.let { onCopyLink(it) }
        },
        onQRCodeClick = {
            analyticTracker.track(
                ShareLinkAction.Tap(
                    shareLinkAction = Properties.ShareLinkAction.SHOW_QR_CODE,
                    source = source,
                )
            )
            onShowQRCode()
        },
        onExternalAppClick = { app ->
            analyticTracker.track(
                ShareLinkAction.Tap(
                    shareLinkAction = app.analyticsAction,
                    source = source,
                )
            )
            shareLinkDispenser.getShareLinkWithAttribute(app.shareMethod)?.let {
                // The link resolved with this app's own share method is handed to the launcher,
                // together with onShareSheet.
                launcher.launchExternalApp(
                    app,
                    it,
                    onShareSheet
                )
            }
        },
        modifier = modifier,
        isLinkReady = isLinkReady,
        shareApps = shareApps
    )
}

/**
 * Default parameters apply here, so shareApps is empty and only the three fixed buttons appear,
 * with copy enabled.
 */
@DesignKitPreviews
@Composable
fun ShareLinkActionsView_Preview() {
    DesignKitTheme {
        ShareLinkActionsView(
            onShareLinkClick = {},
            onCopyLinkClick = {},
            onQRCodeClick = {},
            onExternalAppClick = {},
        )
    }
}
