/*
 * Renders the detail screen for one group member from state flows exposed by
 * GroupMemberInfoScreenViewModelV3, and forwards every tap back to that view model. The top-level
 * composable collects the loading flag, the member model, the admin-action loading flag and the
 * invite flag. It shows a back bar, then either a spinner, the member's profile, or a not-found
 * message. When the member is found, the profile sits above one of two bodies: an invite section
 * built around the share link from the view model's dispenser, or a list of actions gated by the
 * model's permissions. The private composables keep no state of their own; all action rows share
 * ActionRow for layout, loading and error colouring.
 */
package co.prisator.marcopolo.ui.screens.groups.newGroupMemberInfoV3.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.contracts.conversation.AvatarType
import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundDark
import co.prisator.designsystem.avatar.AvatarView
import co.prisator.invites.ShareLinkDispenser
import co.prisator.invites.share.ui.ShareLinkActionsView
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.groups.groupInfoV3.domain.GroupMember
import co.prisator.marcopolo.ui.screens.groups.newGroupMemberInfoV3.domain.MemberInfoModel

@Composable
fun GroupMemberInfoScreenV3(
    viewModel: GroupMemberInfoScreenViewModelV3,
    modifier: Modifier = Modifier
) {
    // Each flow is collected as Compose state, so any emission recomposes the screen; the branches
    // below read these four snapshot values rather than the flows.
    val memberInfo = viewModel.memberInfo.collectAsState().value
    val isLoading = viewModel.isLoading.collectAsState().value
    val isAdminActionLoading = viewModel.isAdminActionLoading.collectAsState().value
    val showInviteSection = viewModel.showInviteSection.collectAsState().value

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(DesignKitTheme.colorScheme.backgroundDark)
            .windowInsetsPadding(WindowInsets.statusBars),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The bar sits outside the when, so the back button shows in the loading, found and error
        // states alike.
        TopBar(onBackClicked = { viewModel.onBackClicked() })

        // Order matters here: isLoading is tested first, so a true loading flag hides the content
        // even when memberInfo already holds a Found value. Once loading ends, any memberInfo that
        // is not Found falls through to the not-found text.
        when {
            isLoading -> LoadingScreen()
            // The smart cast to Found is what lets memberInfo.member and the whole Found value be
            // passed down to the sections.
            memberInfo is MemberInfoModel.Found -> {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(DesignKitTheme.colorScheme.backgroundDark),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    ProfileSection(
                        member = memberInfo.member,
                        modifier = Modifier.padding(top = 16.dp)
                    )

                    // The two bodies never show together. The invite branch shows its remove row
                    // without reading canRemoveFromGroup, while ActionsSection shows removal only
                    // when that permission is true.
                    if (showInviteSection) {
                        InviteUserSection(
                            member = memberInfo.member,
                            dispenser = viewModel.shareLinkDispenser,
                            tracker = viewModel.analyticTracker,
                            onCopyLinkClicked = { viewModel.onCopyLinkClicked(it) },
                            onShowQRCodeClicked = { viewModel.onShowQRCodeClicked() },
                            onShareSheetClicked = { viewModel.onShareSheetClicked(it) },
                            onRemoveMemberClicked = { viewModel.onRemoveMemberClicked() },
                            viewModel = viewModel,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 10.dp)
                        )
                    } else {
                        ActionsSection(
                            found = memberInfo,
                            isAdminActionLoading = isAdminActionLoading,
                            onChatClicked = { viewModel.onChatClicked() },
                            onMakeAdminClicked = { viewModel.onMakeAdminClicked() },
                            onRemoveAdminClicked = { viewModel.onRemoveAdminClicked() },
                            onRemoveMemberClicked = { viewModel.onRemoveMemberClicked() },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 32.dp)
                        )
                    }
                }
            }

            else -> ErrorScreen(stringResource(R.string.group_member_info_not_found))
        }
    }
}

/**
 * Lays out the invite text and share actions at the top, with a remove card pinned to the bottom
 * of the same space. The callbacks it receives are the only route back to the view model, apart
 * from reading the available share apps.
 */
@Composable
private fun InviteUserSection(
    member: GroupMember,
    dispenser: ShareLinkDispenser,
    tracker: AnalyticTracker,
    onCopyLinkClicked: (String) -> Unit,
    onShowQRCodeClicked: () -> Unit,
    onShareSheetClicked: (String) -> Unit,
    onRemoveMemberClicked: () -> Unit,
    viewModel: GroupMemberInfoScreenViewModelV3,
    modifier: Modifier = Modifier
) {
    // The Box fills the space it is given so that the card below can align to its bottom edge, on
    // top of the column.
    Box(modifier = modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.member_not_on_marco_polo, member.displayName),
                style = MaterialTheme.typography.bodyLarge,
                color = DesignKitTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                modifier = Modifier
            )

            // The actions act on the dispenser's current link and wait until it is known.
            val shareLink = dispenser.shareLink.collectAsState().value
            // Every link action is a no-op while shareLink is null, and isLinkReady carries the
            // same null check to the view. The external-app callback ignores which app was chosen
            // and sends the URL through the same share-sheet path as onShareLinkClick.
            // getAvailableShareApps is called again on each recomposition of this section.
            ShareLinkActionsView(
                onShareLinkClick = { shareLink?.let { url -> onShareSheetClicked(url) } },
                onCopyLinkClick = { shareLink?.let { url -> onCopyLinkClicked(url) } },
                onQRCodeClick = onShowQRCodeClicked,
                onExternalAppClick = { _ -> shareLink?.let { url -> onShareSheetClicked(url) } },
                modifier = Modifier.padding(top = 16.dp),
                isLinkReady = shareLink != null,
                shareApps = viewModel.getAvailableShareApps()
            )
        }

        // Padding comes after align, so the card keeps 16dp side margins and floats 60dp above the
        // bottom of the Box.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(horizontal = 16.dp)
                .padding(bottom = 60.dp),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = DesignKitTheme.colorScheme.surface)
        ) {
            // The loading flag is fixed at false, so this row is always clickable; isError only
            // turns its icon and text red.
            ActionRow(
                text = stringResource(R.string.remove_from_group),
                onClick = onRemoveMemberClicked,
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                icon = R.drawable.ic_remove,
                isLoading = false,
                isError = true
            )
        }
    }
}

/**
 * Shows the member's avatar with a white ring, their display name, and a subscription badge for
 * the levels that have one.
 */
@Composable
private fun ProfileSection(
    member: GroupMember,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box {
            // The same size and clip are shared by the avatar and the ring below, so both are
            // 144dp circles at the same spot in the Box.
            val avatarModifier = Modifier
                .size(144.dp)
                .clip(CircleShape)
            AvatarView(AvatarType.User(member.avatarUser), emptyList(), avatarModifier)
            // White ring drawn over the avatar
            val x =
                avatarModifier
                    .background(Color.Transparent)
                    .border(width = 8.dp, color = Color.White, shape = CircleShape)
            // The Spacer is the later child of the Box, so it draws over the avatar. The clip to
            // CircleShape is applied before the border, so the 8dp stroke stays inside the 144dp
            // circle and covers the avatar's outer edge.
            Spacer(x)
        }

        Text(
            text = member.displayName,
            style = MaterialTheme.typography.headlineSmall
                .copy(fontWeight = FontWeight.Bold),
            color = DesignKitTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(top = 31.dp)
        )
        // Plus gets a badge with an icon. Pro gets a text-only badge, because icon falls back to
        // its null default. None and Registered draw nothing.
        when (member.avatarUser.subscriptionLevel) {
            UserSubscriptionLevel.Plus -> SubscriptionBadgeWithIcon(
                text = stringResource(R.string.plus_member),
                color = DesignKitColor.plusOrange,
                icon = R.drawable.ic_plus_badge,
                modifier = Modifier.padding(top = 9.dp)
            )
            UserSubscriptionLevel.Pro -> SubscriptionBadgeWithIcon(
                text = stringResource(R.string.pro_member),
                color = DesignKitColor.proBlue,
                modifier = Modifier.padding(top = 9.dp)
            )
            UserSubscriptionLevel.None,
            UserSubscriptionLevel.Registered -> {
                // return nothing as these levels do not have the badge
            }
        }
    }
}

/**
 * Only a back button is shown here; the weighted Spacer takes the rest of the row, which keeps the
 * button at the start.
 */
@Composable
private fun TopBar(onBackClicked: () -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        IconButton(onClick = onBackClicked) {
            Icon(
                painter = painterResource(id = R.drawable.ic_back),
                contentDescription = "",
                modifier = Modifier.size(24.dp),
                tint = DesignKitTheme.colorScheme.onSurface
            )
        }
        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * Builds up to two cards of actions from found.permissions. The chat and admin rows share the
 * first card, and removal gets a separate card below it.
 */
@Composable
private fun ActionsSection(
    found: MemberInfoModel.Found,
    isAdminActionLoading: Boolean,
    onChatClicked: () -> Unit,
    onMakeAdminClicked: () -> Unit,
    onRemoveAdminClicked: () -> Unit,
    onRemoveMemberClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The first card is drawn only if at least one of its rows will appear, so no empty card
        // is shown. For example, canChat false and canModifyAdmin true gives a card holding only
        // the admin row, with no divider.
        if (found.permissions.canChat || found.permissions.canModifyAdmin) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(
                    containerColor = DesignKitTheme.colorScheme.surface
                )
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    if (found.permissions.canChat) {
                        ActionRow(
                            text = stringResource(
                                R.string.chat_with_member,
                                found.member.displayName
                            ),
                            onClick = onChatClicked,
                            modifier = Modifier
                                .padding(horizontal = 16.dp),
                            icon = R.drawable.ic_chat_24,
                            isLoading = false,
                            isError = false
                        )
                    }

                    if (found.permissions.canModifyAdmin) {
                        // The divider goes only between two rows, so it needs the chat row above
                        // it.
                        if (found.permissions.canChat) {
                            HorizontalDivider(
                                modifier = Modifier
                                    .padding(horizontal = 16.dp),
                                color = DesignKitTheme.colorScheme.outline.copy(alpha = 0.2f)
                            )
                        }

                        // isAdmin picks both this label and the callback below, so the two must
                        // change together. An admin gets the remove-privilege text and
                        // onRemoveAdminClicked; anyone else gets the make-admin text with their
                        // name and onMakeAdminClicked.
                        val adminActionText = if (found.member.isAdmin) {
                            stringResource(R.string.remove_admin_privilege)
                        } else {
                            stringResource(
                                R.string.make_member_group_admin,
                                found.member.displayName
                            )
                        }

                        // This is the only row tied to isAdminActionLoading. While that flag is
                        // true, the row shows a spinner in place of its icon and ignores taps,
                        // which blocks a second admin request from the same row.
                        ActionRow(
                            text = adminActionText,
                            onClick = if (found.member.isAdmin) {
                                onRemoveAdminClicked
                            } else {
                                onMakeAdminClicked
                            },
                            modifier = Modifier
                                .padding(horizontal = 16.dp),
                            icon = R.drawable.ic_admin,
                            isLoading = isAdminActionLoading,
                            isError = false
                        )
                    }
                }
            }
        }

        // The 32dp gap is added only together with the remove card, so no extra space is left when
        // removal isn't allowed.
        if (found.permissions.canRemoveFromGroup) {
            Spacer(Modifier.height(32.dp))
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(
                    containerColor = DesignKitTheme.colorScheme.surface
                )
            ) {
                ActionRow(
                    text = stringResource(R.string.remove_from_group),
                    onClick = onRemoveMemberClicked,
                    modifier = Modifier
                        .padding(horizontal = 16.dp),
                    icon = R.drawable.ic_remove,
                    isLoading = false,
                    isError = true
                )
            }
        }

        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * Draws a pill-shaped coloured badge: RoundedCornerShape(50) means a 50 percent corner radius. The
 * 5dp padding plus the 4dp end spacers give 9dp of colour on each side of the content, and an icon
 * adds one more 4dp gap before the text.
 */
@Composable
private fun SubscriptionBadgeWithIcon(
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
    icon: Int? = null
) {
    Row(
        modifier = modifier
            .background(color, RoundedCornerShape(50))
            .padding(
                horizontal = 5.dp,
                vertical = 3.dp
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Spacer(Modifier.width(4.dp))
        if (icon != null) {
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                tint = Color.White
            )
            Spacer(Modifier.width(4.dp))
        }
        Text(
            text = text,
            style = MaterialTheme.typography.labelSmall
                .copy(fontWeight = FontWeight.Bold),
            color = Color.White
        )
        Spacer(Modifier.width(4.dp))
    }
}

/**
 * A single 48dp tappable row with an optional leading icon or spinner, then a one-line label. Taps
 * are disabled while isLoading is true. isError turns the spinner, the icon and the text red.
 */
@Composable
private fun ActionRow(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: Int? = null,
    isLoading: Boolean = false,
    isError: Boolean = false
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .clickable(enabled = !isLoading) { onClick() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Loading wins over the icon: a row given both shows only the spinner. With neither, the
        // text still starts after the 16dp spacer.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = if (isError) Color.Red else DesignKitTheme.colorScheme.primary,
                strokeWidth = 2.dp
            )
        } else if (icon != null) {
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = if (isError) Color.Red else DesignKitTheme.colorScheme.onSurface
            )
        }
        Spacer(modifier = Modifier.width(16.dp))
        // maxLines = 1 keeps labels that include a display name, such as the chat and make-admin
        // rows, to a single line within the 48dp height.
        Text(
            text = text,
            style = MaterialTheme.typography.bodyLarge,
            color = if (isError) Color.Red else DesignKitTheme.colorScheme.onSurface,
            maxLines = 1
        )
    }
}

/**
 * A full-size centred spinner, shown below the top bar while the view model reports loading.
 */
@Composable
private fun LoadingScreen(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = DesignKitTheme.colorScheme.primary)
    }
}

/**
 * A full-size centred message, shown when loading has ended without a Found member model.
 */
@Composable
private fun ErrorScreen(message: String, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = message,
            style = MaterialTheme.typography.bodyLarge,
            color = DesignKitTheme.colorScheme.onSurfaceVariant
        )
    }
}
