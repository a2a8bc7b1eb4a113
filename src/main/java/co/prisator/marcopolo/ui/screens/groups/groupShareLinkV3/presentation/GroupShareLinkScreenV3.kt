/*
 * Renders the share screen for a group's invite link in Jetpack Compose. The view model's UI state
 * and the dispenser's link are collected as separate states, and `onScreenAppear` is fired once
 * when the screen enters composition. The outer column keeps a top bar below the status bar. The
 * inner column centres one of three bodies, loaded, loading or error, chosen by the state's type.
 * Every button, including system back, calls straight back into a view model method.
 */
package co.prisator.marcopolo.ui.screens.groups.groupShareLinkV3.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import co.prisator.common.utils.StringResObject
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.Shape
import co.prisator.designsystem.backgroundDark
import co.prisator.designsystem.avatar.AvatarView
import co.prisator.designsystem.buttons.borderlessBlueColors
import co.prisator.invites.ShareLinkDispenser
import co.prisator.invites.ShareLinkShareMethod
import co.prisator.invites.share.ui.ShareActionButton
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.groups.groupShareLinkV3.domain.GroupShareLinkModel
import co.prisator.marcopolo.ui.screens.groups.groupShareLinkV3.domain.GroupShareLinkUiState
import co.prisator.marcopolo.ui.screens.qrcode.QRCodeView

@Composable
fun GroupShareLinkScreenV3(viewModel: GroupShareLinkScreenViewModelV3, modifier: Modifier = Modifier) {
    val uiState by viewModel.uiState.collectAsState()
    // The link comes from the dispenser's own flow rather than from `uiState`, so a `Loaded` state
    // can render before any link exists; the QR code stays hidden while this is null.
    val shareLink by viewModel.getShareLinkDispenser().shareLink.collectAsState()

    // The `Unit` key runs this once per entry into composition; recompositions don't repeat it,
    // but leaving the screen and coming back does.
    LaunchedEffect(Unit) {
        viewModel.onScreenAppear()
    }

    // Intercepting system back sends it to the same `onBackPressed` as the chevron, so the view
    // model alone decides what leaving means.
    BackHandler(onBack = viewModel::onBackPressed)

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(DesignKitTheme.colorScheme.backgroundDark)
            .windowInsetsPadding(WindowInsets.statusBars),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        GroupShareLinkTopBar(
            title = stringResource(R.string.group_info_group_link),
            onBackClick = viewModel::onBackPressed,
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Together with the matching spacer below, these two equal weights split the leftover
            // height in half, which centres the chosen body vertically.
            Spacer(modifier = Modifier.weight(1f))

            // Binding `uiState` to a local lets the branches read `state.model` and
            // `state.message` after the type check, which the delegated property can't be
            // smart-cast for.
            when (val state = uiState) {
                is GroupShareLinkUiState.Loaded -> LoadedContent(
                    model = state.model,
                    shareLink = shareLink,
                    onCopyLinkClick = viewModel::onCopyLinkClicked,
                    onShareClick = viewModel::onShareSheetClicked,
                    onResetClick = viewModel::onResetClicked,
                    isGroupAdmin = state.model.isGroupAdmin,
                    shareLinkDispenser = viewModel.getShareLinkDispenser(),
                )
                is GroupShareLinkUiState.Loading -> LoadingContent()
                is GroupShareLinkUiState.Error -> ErrorContent(message = state.message)
            }

            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

/**
 * Resolves the state's `StringResObject` through its `resId`. It uses the same 48dp vertical
 * padding as the loading body, so swapping between the two keeps the block's height similar.
 */
@Composable
private fun ErrorContent(message: StringResObject) {
    Column(
        modifier = Modifier.padding(vertical = 48.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(message.resId),
            color = DesignKitTheme.colorScheme.error,
            textAlign = TextAlign.Center,
            style = DesignKitTheme.typography.callout,
        )
    }
}

/**
 * Lays out a three-slot bar: back button, title, trailing spacer, spread by `SpaceBetween`.
 */
@Composable
private fun GroupShareLinkTopBar(title: String, onBackClick: () -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(DesignKitTheme.colorScheme.backgroundDark)
            .padding(vertical = 16.dp, horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TextButton(
            onClick = onBackClick,
            colors = borderlessBlueColors(),
            contentPadding = PaddingValues(horizontal = 12.dp),
        ) {
            Icon(
                modifier = Modifier
                    .scale(0.834f)
                    .size(width = 40.dp, height = 40.dp),
                imageVector = ImageVector.vectorResource(R.drawable.ic_back_chevron),
                contentDescription = stringResource(R.string.back),
                tint = MaterialTheme.colorScheme.onBackground,
            )
        }

        Text(
            text = title,
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
        )

        // The trailing spacer mirrors the back button so the title lands near the centre instead
        // of being pushed right. Its width is 16 + 12 + 40 = 68dp, close to the button's 12 + 40 +
        // 12 = 64dp.
        Spacer(modifier = Modifier.width(16.dp + 12.dp + 40.dp))
    }
}

/**
 * Has no root layout of its own, so everything after the first column, spacers, QR code, text and
 * buttons, stacks directly inside the caller's centred column.
 */
@Composable
private fun LoadedContent(
    model: GroupShareLinkModel,
    shareLink: String?,
    onCopyLinkClick: () -> Unit,
    onShareClick: () -> Unit,
    onResetClick: () -> Unit,
    isGroupAdmin: Boolean,
    shareLinkDispenser: ShareLinkDispenser,
) {
    // Only the avatar and title are grouped here, spaced 19dp apart; the rest of the content uses
    // explicit spacers instead.
    Column(
        verticalArrangement = Arrangement.spacedBy(19.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // avatar
        AvatarView(
            avatarType = model.avatar,
            modifier = Modifier
                .size(width = 77.dp, height = 96.dp)
                .clip(Shape.large),
        )

        // title
        Text(
            modifier = Modifier
                .padding(horizontal = 60.dp)
                .fillMaxWidth(),
            text = model.title,
            color = MPColor.slate,
            textAlign = TextAlign.Center,
            style = DesignKitTheme.typography.headline1,
        )
    }

    Spacer(modifier = Modifier.height(25.dp))

    // qr code
    shareLink?.let {
        // Prefers the dispenser's link tagged with the `QrCode` share method and falls back to the
        // plain link when that returns null. The whole block is skipped when `shareLink` is null.
        QRCodeView(
            modifier = Modifier.size(224.dp),
            url = shareLinkDispenser.getShareLinkWithAttribute(ShareLinkShareMethod.QrCode) ?: shareLink,
        )
    }

    Spacer(modifier = Modifier.height(29.dp))

    Text(
        text = stringResource(R.string.group_share_link_qr_description),
        modifier = Modifier
            .padding(horizontal = 52.dp),
        color = MPColor.slate,
        textAlign = TextAlign.Center,
        style = DesignKitTheme.typography.callout,
    )

    Spacer(modifier = Modifier.height(35.dp))

    // With zero spacing the buttons sit edge to edge, so any visible gap comes from the buttons
    // themselves.
    Row(
        horizontalArrangement = Arrangement.spacedBy(0.dp),
        verticalAlignment = Alignment.Top,
    ) {
        ShareActionButton(
            iconRes = R.drawable.ic_share_ios,
            title = stringResource(R.string.share),
            onClick = onShareClick,
        )

        ShareActionButton(
            iconRes = R.drawable.ic_link,
            title = stringResource(R.string.copy_link),
            onClick = onCopyLinkClick,
        )

        // The reset action appears only for admins; other members see just the share and copy
        // buttons.
        if (isGroupAdmin) {
            // The gray tint sets reset apart from the other two actions, which keep
            // `ShareActionButton`'s default colour.
            ShareActionButton(
                iconRes = R.drawable.ic_undo_small,
                title = stringResource(R.string.reset),
                onClick = onResetClick,
                color = Color(0xFF788296),
            )
        }
    }
}

/**
 * Shows static text with no progress indicator. The padding matches `ErrorContent`, so switching
 * between the two doesn't shift the layout much.
 */
@Composable
private fun LoadingContent() {
    Column(
        modifier = Modifier.padding(vertical = 48.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.loading),
            textAlign = TextAlign.Center,
            style = DesignKitTheme.typography.callout,
        )
    }
}
