/*
 * Renders the Pro plan member management screen with Compose. The stateful ProPlanManagementScreen
 * collects the view model's filtered section, query, selection and toast flows and hands them to a
 * stateless overload. That overload lays out a top bar, a scrolling list with a seat header and a
 * member card, and a floating remove button. User gestures go back only as
 * ProPlanManagementScreenViewModel.Event values through one onEvent callback, and the view model
 * owns the selection while rows only read it. One-shot actions from the view model are carried out
 * against the hosting FragmentActivity: dismiss, the confirm dialog, the add-members sheet, the
 * share-sheet invite and opening a URL.
 */
package co.prisator.proPlan.memberManagement.ui

import android.app.AlertDialog
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity

import co.prisator.common.coroutines.collectValue
import co.prisator.common.utils.openUrl
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.Shape
import co.prisator.designsystem.backgroundDark
import co.prisator.designsystem.backgroundLight
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.secondaryText
import co.prisator.designsystem.buttons.MediumButton
import co.prisator.designsystem.buttons.primaryButtonColors
import co.prisator.designsystem.common.LaunchedConsume
import co.prisator.designsystem.common.MutableSelectionState
import co.prisator.designsystem.common.SingleRowItem
import co.prisator.designsystem.itemSelection.ui.SelectableVerticalItem
import co.prisator.designsystem.text.DesignKitText
import co.prisator.designsystem.toast.ToastHost
import co.prisator.designsystem.toast.ToastState
import co.prisator.designsystem.utils.scaledForScreenSize
import co.prisator.designsystem.widgets.SmallContactsAvatar
import co.prisator.invites.extensions.sendShareLinkViaShareSheet
import co.prisator.proPlan.R
import co.prisator.proPlan.memberManagement.domain.ProPlanManagementSection
import co.prisator.proPlan.memberManagement.domain.ProPlanMember
import co.prisator.proPlan.memberManagement.ui.addMembers.ProPlanAddMembersBottomSheetFragment
import co.prisator.proPlan.memberManagement.ui.widgets.MemberManagementTopBar
import co.prisator.proPlan.mocks.ProPlanMocks

/**
 * The spacer below the member card uses this height in dp. At 124 it exceeds
 * removeFromPlanButtonPadding (60), so the last row can scroll up past the floating button and its
 * bottom margin.
 */
private const val lastMemberBottomPadding = 124
/**
 * Bottom margin in dp that lifts the remove button off the bottom edge of the enclosing Box.
 */
private const val removeFromPlanButtonPadding = 60

/**
 * Shows the admin row and the members in one rounded card. It is a LazyColumn nested inside the
 * screen's outer LazyColumn, so it is given an explicit height instead of measuring its own
 * content.
 */
@Composable
internal fun SectionContent(
    section: ProPlanManagementSection,
    selectedMembers: Set<ProPlanMember>,
    onEvent: (event: ProPlanManagementScreenViewModel.Event) -> Unit,
) {
    val strokeSize = 1.dp
    val itemHeight = 64.dp
    // Each row costs its 64dp height plus a 1dp divider slot, so for example 3 members give (64 +
    // 1) * 3 = 195dp.
    val allItemsHeight = (itemHeight + strokeSize) * section.members.size
    // An admin adds one more 65dp slot, so 3 members plus an admin come to 260dp.
    val contentHeight = if (section.admin != null) allItemsHeight + (itemHeight + strokeSize) else allItemsHeight

    // A vertically scrolling child given unbounded height inside a vertically scrolling parent
    // fails when measured in Compose, which is why contentHeight is applied as a fixed height
    // here.
    LazyColumn(
        modifier = Modifier
            .height(contentHeight)
            .background(DesignKitTheme.colorScheme.backgroundLight, shape = Shape.large)
            .let { modifier ->
                if (section.maximumSeatCountExceeded) {
                    // The red border marks an over-limit plan, using the same
                    // maximumSeatCountExceeded flag that turns SectionHeader's text red.
                    modifier.border(strokeSize, DesignKitColor.red, shape = Shape.large)
                } else {
                    modifier
                }
            },
    ) {
        // The admin row goes into the card only when an admin exists; otherwise the card starts
        // directly with the first member.
        if (section.admin != null) {
            item {
                // section.admin is read again through let, because the outer null check does not
                // carry a smart cast into the item lambda.
                section.admin?.let { admin ->
                    ProPlanAdminRow(user = admin, height = itemHeight)
                }
                HorizontalDivider(
                    thickness = strokeSize,
                    color = DesignKitTheme.colorScheme.secondaryText.copy(alpha = 0.2f),
                )
            }
        }

        // Each member becomes its own lazy item. The index only decides the divider: with 3
        // members lastIndex is 2, so dividers follow rows 0 and 1 and none crosses the card's
        // rounded bottom.
        section.members.forEachIndexed { index, member ->
            item {
                ProPlanMemberRow(
                    member = member,
                    selectedMembers = selectedMembers,
                    onEvent = onEvent,
                    height = itemHeight,
                )
                if (index < section.members.lastIndex) {
                    HorizontalDivider(
                        thickness = strokeSize,
                        color = DesignKitTheme.colorScheme.secondaryText.copy(alpha = 0.2f),
                    )
                }
            }
        }
    }
}

/**
 * Stands in for SectionContent when the section has no members, showing the admin if there is one,
 * then an illustration and a centered empty-state message.
 */
@Composable
internal fun EmptyMembersCard(
    section: ProPlanManagementSection,
    onEvent: (event: ProPlanManagementScreenViewModel.Event) -> Unit,
) {
    Column(
        modifier = Modifier
            .background(DesignKitTheme.colorScheme.backgroundLight, shape = Shape.large)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The admin row and its divider appear together, so a plan without an admin shows just the
        // illustration and text.
        section.admin?.let { admin ->
            ProPlanAdminRow(user = admin)

            val lineColor = DesignKitTheme.colorScheme.secondaryText.copy(alpha = 0.2f)
            HorizontalDivider(color = lineColor)
        }

        Image(
            modifier = Modifier.padding(22.dp),
            painter = painterResource(id = R.drawable.img_pro_plan_member_management_empty),
            contentDescription = null,
        )

        DesignKitText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 32.dp),
            text = stringResource(id = R.string.no_one_is_on_your_plan_yet),
            style = { body },
            color = { secondaryText },
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * One selectable member row. Tapping anywhere on it sends OnMemberSelected, and the view model
 * decides whether that selects or deselects the member; the checkmark comes from selectedMembers.
 */
@Composable
internal fun ProPlanMemberRow(
    member: ProPlanMember,
    selectedMembers: Set<ProPlanMember>,
    onEvent: (event: ProPlanManagementScreenViewModel.Event) -> Unit,
    height: Dp = 64.dp,
) {
    // Unregistered members get the explanatory subtitle and 0dp end padding, because the invite
    // pill takes the trailing space. Registered members get an empty subtitle and 90dp passed as
    // endPadding instead.
    val (subtitleText, sendInviteButtonTextPadding) = if (!member.isRegistered) {
        Pair(stringResource(id = R.string.not_yet_on_marco_polo), 0.dp)
    } else {
        Pair("", 90.dp)
    }

    Row(
        modifier = Modifier
            .height(height)
            .clickable {
                onEvent(ProPlanManagementScreenViewModel.Event.OnMemberSelected(member = member))
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight lets the item take all the width left over after the optional invite pill.
        SelectableVerticalItem(
            modifier = Modifier
                .weight(weight = 1f)
                .padding(end = 8.dp),
            isChecked = selectedMembers.contains(member),
            title = member.userTitle,
            description = subtitleText,
            imageUrl = member.imageUrl,
            subscriptionLevel = member.subscriptionLevel,
            endPadding = sendInviteButtonTextPadding,
        )

        // The invite pill is shown only for members who are not registered.
        if (!member.isRegistered) {
            // The pill has its own clickable, so a tap on it is consumed there and sends
            // OnSendInviteClicked rather than the row's OnMemberSelected.
            Text(
                modifier = Modifier
                    .padding(end = 16.dp)
                    .background(DesignKitColor.proBlue, shape = Shape.circleShape)
                    .padding(horizontal = 8.dp, vertical = 5.dp)
                    .clickable {
                        onEvent(ProPlanManagementScreenViewModel.Event.OnSendInviteClicked(member = member))
                    },
                text = stringResource(id = R.string.send_invite),
                style = DesignKitTheme.typography.footnoteBold.scaledForScreenSize(),
                color = DesignKitColor.white,
            )
        }
    }
}

/**
 * Shows the plan title and a seat-usage line. Both lines switch to red when
 * maximumSeatCountExceeded is set.
 */
@Composable
internal fun SectionHeader(
    section: ProPlanManagementSection,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 12.dp)
            .padding(start = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        DesignKitText(
            text = stringResource(id = R.string.people_on_your_pro_plan),
            style = { body },
            color = {
                if (section.maximumSeatCountExceeded) {
                    DesignKitColor.red
                } else {
                    primaryText
                }
            },
        )

        // Without a seat limit, the line shows only the number of seats used.
        run {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The caution icon appears only when the plan is over its seat limit, placed
                // before the usage text.
                if (section.maximumSeatCountExceeded) {
                    Image(
                        modifier = Modifier.padding(end = 4.dp),
                        painter = painterResource(id = R.drawable.ic_caution_red),
                        contentDescription = "",
                    )
                }

                // With a limit, both numbers fill the format string; for example 3 seats used of 5
                // passes 3 and 5.
                val messageText = if (section.maxSeatCount != null) {
                    stringResource(
                        R.string.pro_plan_manage_seats_of_used,
                        section.seatsUsed,
                        section.maxSeatCount,
                    )
                } else {
                    // seatsUsed is passed twice: first to pick the plural form, then as the format
                    // argument, so 1 and 3 select different wordings.
                    pluralStringResource(
                        R.plurals.pro_plan_manage_seats_used,
                        section.seatsUsed,
                        section.seatsUsed,
                    )
                }

                DesignKitText(
                    text = messageText,
                    style = { subHeadline },
                    color = {
                        if (section.maximumSeatCountExceeded) {
                            DesignKitColor.red
                        } else {
                            secondaryText
                        }
                    },
                )
            }
        }
    }
}

/**
 * Entry point that binds the view model to the stateless screen. onDismiss lets the caller
 * override the default, which finishes the activity.
 */
@Composable
fun ProPlanManagementScreen(
    parent: FragmentActivity,
    viewModel: ProPlanManagementScreenViewModel,
    onDismiss: (() -> Unit)? = null,
) {
    // Until the filtered section is available, nothing is composed and the action handler below is
    // not set up, so actions are handled only once a section exists.
    val filteredSection = viewModel.queryFilteredSection.collectValue() ?: return

    // Each action emitted on viewModel.action is handled here as a side effect outside normal
    // composition.
    co.prisator.designsystem.common.LaunchedConsume(viewModel.action) { action ->
        when (action) {
            ProPlanManagementScreenViewModel.Action.Dismiss -> {
                // A caller-supplied onDismiss takes over the close. Without one, the activity
                // finishes with RESULT_OK so whoever launched it receives a result.
                if (onDismiss != null) {
                    onDismiss()
                } else {
                    parent.setResult(FragmentActivity.RESULT_OK)
                    parent.finish()
                }
            }

            ProPlanManagementScreenViewModel.Action.ShowRemoveMembersConfirmationDialog -> {
                // A platform AlertDialog built on the activity. Only the positive button calls
                // onRemoveMembersConfirmed; cancel just closes the dialog, and the selection stays
                // as it was.
                AlertDialog.Builder(parent)
                    .setTitle(parent.getString(R.string.pro_plan_member_management_remove_confirm_dialog_title))
                    .setMessage(parent.getString(R.string.pro_plan_member_management_remove_confirm_dialog_message))
                    .setPositiveButton(parent.getString(R.string.pro_plan_member_management_remove_confirm_dialog_ok_button)) { _, _ ->
                        viewModel.onRemoveMembersConfirmed()
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .create()
                    .show()
            }

            is ProPlanManagementScreenViewModel.Action.ShowAddMembers -> {
                // The add-members bottom sheet is shown on the activity, carrying the action's
                // tracking data along with it.
                ProPlanAddMembersBottomSheetFragment.show(parent, action.trackingData)
            }

            is ProPlanManagementScreenViewModel.Action.Invite -> {
                // The title and message are built from the action's inviteData with the activity
                // as context. OnInviteSuccess is reported from the onShow callback, so it is tied
                // to the share sheet being shown.
                parent.sendShareLinkViaShareSheet(
                    title = action.inviteData.title(parent),
                    message = action.inviteData.message(parent),
                    onShow = {
                        viewModel.onEvent(ProPlanManagementScreenViewModel.Event.OnInviteSuccess(action.inviteData))
                    },
                )
            }

            is ProPlanManagementScreenViewModel.Action.OpenUrl -> {
                // The URL is opened through the activity's openUrl extension.
                parent.openUrl(action.url)
            }
        }
    }

    // Each flow is collected separately, so a change in the query, the selection or the toast
    // recomposes the stateless screen with fresh values.
    ProPlanManagementScreen(
        searchQuery = viewModel.query.collectValue(),
        section = filteredSection,
        selectedMembers = viewModel.selectionState.collectValue(),
        toastState = viewModel.toast.collectValue(),
        onEvent = viewModel::onEvent,
    )
}

/**
 * Shows the admin's avatar with a name line and a fixed admin label, each cut to one line with an
 * ellipsis.
 */
@Composable
internal fun ProPlanAdminRow(
    user: ProPlanMember,
    height: Dp = 64.dp,
) {
    SingleRowItem(
        modifier = Modifier.height(height),
        leading = {
            SmallContactsAvatar(
                imageUrl = user.imageUrl,
                name = user.userTitle,
                userSubscriptionLevel = user.subscriptionLevel,
            )
        },
        content = {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = if (user.isCurrentUser) {
                        // For the current user, the name is inserted into the admin_you_text
                        // format instead of being shown bare.
                        stringResource(id = R.string.admin_you_text, user.userTitle)
                    } else {
                        user.userTitle
                    },
                    color = DesignKitTheme.colorScheme.primaryText,
                    style = DesignKitTheme.typography.body.scaledForScreenSize(),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )

                Text(
                    text = stringResource(id = R.string.admin),
                    color = DesignKitTheme.colorScheme.secondaryText,
                    style = DesignKitTheme.typography.subHeadline.scaledForScreenSize(),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        },
    )
}

/**
 * Stateless screen driven entirely by its parameters, which keeps it usable from previews with
 * fixed data.
 */
@Composable
fun ProPlanManagementScreen(
    searchQuery: String,
    section: ProPlanManagementSection,
    selectedMembers: Set<ProPlanMember>,
    toastState: ToastState,
    onEvent: (event: ProPlanManagementScreenViewModel.Event) -> Unit,
) {
    // Keyed on Unit, this sends OnAppear once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        onEvent(ProPlanManagementScreenViewModel.Event.OnAppear)
    }

    // No members gives null text for the top bar. Otherwise the label compares sizes: with 4
    // members and 4 selected it shows clear_all, and with 3 selected it shows select_all.
    val selectAllButtonText = if (section.memberCount == 0) {
        null
    } else if (selectedMembers.size == section.memberCount) {
        stringResource(id = R.string.clear_all)
    } else {
        stringResource(id = R.string.select_all)
    }

    // The toast host wraps the whole screen and pads it below the status bar, with the dark
    // background drawn behind that inset.
    ToastHost(
        toastState = toastState,
        modifier = Modifier
            .background(DesignKitTheme.colorScheme.backgroundDark)
            .windowInsetsPadding(WindowInsets.statusBars),
    ) {
        ProPlanManagementScreenInternal(
            selectAllButtonText,
            searchQuery,
            selectedMembers,
            section,
            onEvent,
        )
    }
}

/**
 * A Scaffold holds the top bar and the content. Inside it, a Box lets the remove button float over
 * the bottom of the list.
 */
@Composable
private fun ProPlanManagementScreenInternal(
    selectAllButtonText: String?,
    searchQuery: String,
    selectedMembers: Set<ProPlanMember>,
    section: ProPlanManagementSection,
    onEvent: (ProPlanManagementScreenViewModel.Event) -> Unit,
) {
    Scaffold(
        topBar = {
            MemberManagementTopBar(
                selectAllText = selectAllButtonText,
                seatsUsed = section.seatsUsed,
                maximumSeatCountExceeded = section.maximumSeatCountExceeded,
                searchQuery = searchQuery,
                onQueryChange = { query -> onEvent(ProPlanManagementScreenViewModel.Event.OnQueryChange(query)) },
                onDoneClicked = { onEvent(ProPlanManagementScreenViewModel.Event.OnDoneClicked) },
                onSelectAllClicked = { onEvent(ProPlanManagementScreenViewModel.Event.OnSelectAllClicked) },
            )
        },
        containerColor = DesignKitTheme.colorScheme.backgroundDark,
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clipToBounds(),
            contentAlignment = Alignment.TopStart,
        ) {
            LazyColumn(
                modifier = Modifier
                    .padding(paddingValues)
                    .padding(horizontal = 12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The list order is itemSpacer8, the add-members entry, itemSpacer18, the header,
                // and then either the empty card or the member card.
                item(content = ComposableSingletonsProPlanManagementScreenKt.itemSpacer8)
                // AddMembersItem returns a function that is called at once with this item scope as
                // its argument.
                item { AddMembersItem(section, onEvent)(this) }
                item(content = ComposableSingletonsProPlanManagementScreenKt.itemSpacer18)
                item {
                    SectionHeader(section)
                }
                // A memberCount of 0 picks the empty card, and in that case no bottom spacer is
                // added.
                if (section.memberCount == 0) {
                    item {
                        EmptyMembersCard(section, onEvent)
                    }
                } else {
                    item {
                        SectionContent(section, selectedMembers, onEvent)
                    }
                    item {
                        // Leaves room below the last member for the remove button
                        Spacer(modifier = Modifier.height(lastMemberBottomPadding.dp))
                    }
                }
            }

            // The button needs both a selection and a non-empty section, so it stays hidden when
            // the section has no members even if selectedMembers still holds entries.
            RemoveFromPlanButton(selectedMembers.isNotEmpty() && section.memberCount > 0) {
                onEvent(ProPlanManagementScreenViewModel.Event.OnRemoveFromPlanClicked)
            }
        }
    }
}

/**
 * The BoxScope receiver supplies align, which pins the button to the bottom center of the screen's
 * Box. It fades in while expanding outward from the center and reverses the same way when it
 * hides.
 */
@Composable
fun BoxScope.RemoveFromPlanButton(visible: Boolean, onClick: () -> Unit) {
    AnimatedVisibility(
        modifier = Modifier.align(alignment = Alignment.BottomCenter),
        visible = visible,
        enter = fadeIn().plus(expandHorizontally(expandFrom = Alignment.CenterHorizontally)),
        exit = fadeOut().plus(shrinkHorizontally(shrinkTowards = Alignment.CenterHorizontally)),
    ) {
        MediumButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .padding(bottom = removeFromPlanButtonPadding.dp)
                .background(DesignKitColor.white, ButtonDefaults.shape),
            colors = primaryButtonColors(disabledContentColor = DesignKitColor.white),
            elevation = ButtonDefaults.buttonElevation(defaultElevation = 10.dp),
            onClick = onClick,
            content = ComposableSingletonsProPlanManagementScreenKt.removeFromPlanButtonText,
        )
    }
}

@Composable
@DesignKitPreviews
private fun ProPlanManagementScreen_Preview() {
    // The mock section is remembered so the selection state below is built once from its members.
    val mocks = remember {
        ProPlanMocks.proPlanManagementSection()
    }

    // A MutableSelectionState over the mock members supplies the selectedMembers set that the
    // preview collects.
    val selectionState = remember {
        MutableSelectionState(selectableItems = mocks.members)
    }

    DesignKitTheme {
        ProPlanManagementScreen(
            searchQuery = "",
            section = ProPlanMocks.proPlanManagementSection(),
            selectedMembers = selectionState.asStateFlow().collectAsState().value,
            toastState = ToastState.invisible,
            onEvent = { },
        )
    }
}

@Composable
@DesignKitPreviews
private fun ProPlanManagementScreen_Preview_Empty() {
    DesignKitTheme {
        // The empty-state preview draws previewScreen inside the theme.
        ComposableSingletonsProPlanManagementScreenKt.previewScreen()
    }
}
