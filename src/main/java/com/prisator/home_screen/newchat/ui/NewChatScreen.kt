/*
 * Renders the new-chat screen from state flows held by a view model and sends every user action
 * back to that view model through method references. The screen keeps no state of its own. A
 * Scaffold holds a collapsible search top bar over a LazyColumn, whose items depend on the
 * sections state. In the Default state the list shows invite buttons, the action items and up to
 * four user sections. In the Search state it shows a phone match, the result sections and share
 * actions. The phone-entry dialog is composed after the Scaffold and depends only on the phone
 * model's flag.
 */
package com.prisator.home_screen.newchat.ui

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.prisator.contracts.conversation.AvatarType
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getBackgroundMedium
import co.prisator.designsystem.buttons.ExtraSmallButton
import co.prisator.designsystem.buttons.proBlueButtonColors
import co.prisator.designsystem.buttons.secondaryButtonColors
import co.prisator.designsystem.buttons.tertiaryButtonColors
import co.prisator.designsystem.buttons.ChevronIconButton
import co.prisator.designsystem.topbar.CollapsableSearchTopBar
import co.prisator.phone.EnterPhoneDialog
import co.prisator.phone.NormalizedPhone
import com.prisator.home_screen.R
import com.prisator.home_screen.newchat.domain.ChatItemSection
import com.prisator.home_screen.newchat.domain.IntentBasedSearchResults
import com.prisator.home_screen.newchat.domain.NewChatGroupItem
import com.prisator.home_screen.newchat.domain.NewChatSectionsState
import com.prisator.home_screen.newchat.domain.NewChatUser
import com.prisator.home_screen.newchat.domain.PhoneSearchResult
import com.prisator.home_screen.newchat.ui.widgets.ActionItemType
import com.prisator.home_screen.newchat.ui.widgets.NewChatActionItems
import com.prisator.home_screen.newchat.ui.widgets.NewChatConversationItem
import com.prisator.home_screen.newchat.ui.widgets.NewChatSectionHeader
import com.prisator.home_screen.newchat.ui.widgets.newChatGroupsSection
import com.prisator.home_screen.newchat.ui.widgets.newChatSection
import com.prisator.home_screen.newchat.ui.widgets.newChatUsersSection

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NewChatScreen(viewModel: NewChatViewModel) {
    // Each collectAsState reads the current value and recomposes the screen whenever the
    // underlying flow emits a new one.
    val sectionsState by viewModel.sectionsState.collectAsState()
    val searchQuery by viewModel.searchText.collectAsState()
    val isSearchExpanded by viewModel.isSearchExpanded.collectAsState()
    val isSearchLoading by viewModel.isSearchLoading.collectAsState()
    val expandedSections by viewModel.expandedSections.collectAsState()
    val showEnterPhoneDialog by viewModel.phoneModel.showEnterPhoneDialog.collectAsState()
    // The composition local can be null, for example when no activity supplies an owner. In that
    // case the safe call in onBackClick makes the back tap do nothing rather than crash.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    Scaffold(
        topBar = {
            CollapsableSearchTopBar(
                title = stringResource(R.string.new_chat_title),
                searchQuery = searchQuery,
                onSearchQueryChange = viewModel::onSearchTextChanged,
                onBackClick = { backDispatcher?.onBackPressed() },
                isSearchExpanded = isSearchExpanded,
                onSearchExpandedChange = viewModel::onSearchExpandedChanged,
                isLoading = isSearchLoading,
            )
        },
        containerColor = DesignKitTheme.colorScheme.getBackgroundMedium(),
    ) { padding ->
        LazyColumn(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
        ) {
            // The state is bound to a local val because a delegated `by` property cannot be
            // smart-cast. The local lets the branches read celebrants or results directly.
            when (val viewState = sectionsState) {
                is NewChatSectionsState.Default -> {
                    DefaultSections(
                        celebrantUsers = viewState.celebrants,
                        recentlyActiveUsers = viewState.recentlyActive,
                        expandedSections = expandedSections,
                        friendsOnMarcoPolo = viewState.friendsOnMarcoPolo,
                        unregisteredUsers = viewState.unregistered,
                        onInviteFriendsTapped = viewModel::onInviteFriendsTapped,
                        onActionItemClicked = viewModel::onActionItemClicked,
                        onUserTapped = viewModel::onUserTapped,
                        onSectionExpandToggled = viewModel::onSectionExpandToggled,
                        onShareInviteLinkClicked = viewModel::onShareInviteLinkClicked,
                    )
                }

                is NewChatSectionsState.Search -> {
                    // When the search results count as empty, the list shows one empty-state item
                    // and no sections. The trailing spacer below is still added.
                    if (viewState.results.isEmpty()) {
                        item {
                            NewChatEmptySearchItem(viewModel)
                        }
                    } else {
                        SearchingSections(
                            searchResults = viewState.results,
                            searchQuery = searchQuery,
                            onEnterAPhoneNumberClick = viewModel::onEnterAPhoneNumberClick,
                            onUserTapped = viewModel::onUserTapped,
                            onGroupTapped = viewModel::onGroupTapped,
                            onActionItemClicked = viewModel::onActionItemClicked
                        )
                    }
                }
            }
            // This bottom spacer is added in both states, after all the state-specific items.
            item { Spacer(modifier = Modifier.height(16.dp)) }
        }
    }

    // The dialog stays composed as long as the phone model's flow holds true. The screen never
    // clears the flag itself.
    if (showEnterPhoneDialog) {
        // `with` makes phoneModel the receiver, so the bare `::onEnterPhoneAppear` style
        // references bind to phoneModel and not to the view model.
        with(viewModel.phoneModel) {
            EnterPhoneDialog(
                title = stringResource(R.string.new_chat_enter_phone_title),
                onAppear = ::onEnterPhoneAppear,
                onCancel = ::onEnterPhoneCancel,
                onConfirm = ::onEnterPhoneConfirm,
            )
        }
    }
}

/**
 * Tapping the row and tapping its trailing button do the same thing: both pass the same normalized
 * phone to the callback. The row title shows the phone's raw form.
 */
@Composable
private fun NewChatSearchPhoneSection(
    phoneSearchResult: PhoneSearchResult,
    onEnterAPhoneNumberClick: (NormalizedPhone) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        NewChatSectionHeader(title = stringResource(R.string.new_chat_find_by_phone))
        NewChatConversationItem(
            type = phoneSearchResult.avatarType,
            title = phoneSearchResult.normalizedPhone.raw,
            onTapped = { onEnterAPhoneNumberClick(phoneSearchResult.normalizedPhone) },
            trailingContent = {
                ExtraSmallButton(
                    onClick = { onEnterAPhoneNumberClick(phoneSearchResult.normalizedPhone) },
                    colors = proBlueButtonColors(),
                ) {
                    // The button label reuses the PHONE_NUMBER action's title resource, so it
                    // matches the phone action shown in the default state.
                    Text(text = stringResource(ActionItemType.PHONE_NUMBER.titleRes))
                }
            }
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * This is a plain extension on LazyListScope, not a composable, so it only adds items. Each `item
 * {}` becomes a separate lazy row. Composable calls such as stringResource and painterResource
 * must stay inside item lambdas or the composable title lambdas passed to the section helpers.
 */
private fun LazyListScope.DefaultSections(
    celebrantUsers: List<NewChatUser>,
    recentlyActiveUsers: List<NewChatUser>,
    expandedSections: Set<ChatItemSection>,
    friendsOnMarcoPolo: List<NewChatUser>,
    unregisteredUsers: List<NewChatUser>,
    onInviteFriendsTapped: () -> Unit,
    onActionItemClicked: (ActionItemType) -> Unit,
    onUserTapped: (NewChatUser) -> Unit,
    onSectionExpandToggled: (ChatItemSection) -> Unit,
    onShareInviteLinkClicked: () -> Unit,
) {
    item {
        ChevronIconButton(
            painterResource(R.drawable.ic_invite_members),
            stringResource(R.string.new_chat_invite_friends),
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            onInviteFriendsTapped,
            colors = secondaryButtonColors(),
        )
    }
    item { Spacer(modifier = Modifier.height(16.dp)) }
    item {
        // The spread operator passes these three fixed actions as varargs, in the order they are
        // listed.
        NewChatActionItems(
            onClick = onActionItemClicked,
            actionItem = *arrayOf(
                ActionItemType.NEW_GROUP,
                ActionItemType.SHARECAST,
                ActionItemType.PHONE_NUMBER
            )
        )
    }
    item { Spacer(modifier = Modifier.height(16.dp)) }
    // Celebrants go through the generic newChatSection, which gets mappers for each user's avatar
    // and title. The section is never expandable, and it is skipped entirely when the list is
    // empty.
    if (celebrantUsers.isNotEmpty()) {
        newChatSection(
            title = { stringResource(R.string.new_chat_celebrants) },
            items = celebrantUsers,
            onItemTapped = onUserTapped,
            itemAvatarType = { avatarUser -> AvatarType.User(avatarUser.avatarUser) },
            itemTitle = { user -> user.avatarUser.fullName },
            expandable = false,
        )
        item { Spacer(modifier = Modifier.height(16.dp)) }
    }
    // An expandable section is expanded only when its enum is in expandedSections. The toggle
    // passes the enum back to the view model, which owns that set. For example, with the set
    // {RECENTLY_ACTIVE}, this section renders expanded while the next two render collapsed.
    if (recentlyActiveUsers.isNotEmpty()) {
        newChatUsersSection(
            title = { stringResource(R.string.new_chat_recently_active) },
            users = recentlyActiveUsers,
            onUserTapped = onUserTapped,
            expandable = true,
            isExpanded = ChatItemSection.RECENTLY_ACTIVE in expandedSections,
            onExpandedChange = { onSectionExpandToggled(ChatItemSection.RECENTLY_ACTIVE) },
        )
        item { Spacer(modifier = Modifier.height(16.dp)) }
    }
    // This follows the same pattern as the previous section but keys on FRIENDS_ON_MARCO_POLO.
    // Each section must use its own enum, or toggling one would expand another.
    if (friendsOnMarcoPolo.isNotEmpty()) {
        newChatUsersSection(
            title = { stringResource(R.string.new_chat_friends_on_marco_polo) },
            users = friendsOnMarcoPolo,
            onUserTapped = onUserTapped,
            expandable = true,
            isExpanded = ChatItemSection.FRIENDS_ON_MARCO_POLO in expandedSections,
            onExpandedChange = { onSectionExpandToggled(ChatItemSection.FRIENDS_ON_MARCO_POLO) },
        )
        item { Spacer(modifier = Modifier.height(16.dp)) }
    }
    // Unregistered users are shown last among the user sections, keyed on UNREGISTERED_USERS.
    if (unregisteredUsers.isNotEmpty()) {
        newChatUsersSection(
            title = { stringResource(R.string.new_chat_unregistered) },
            users = unregisteredUsers,
            onUserTapped = onUserTapped,
            expandable = true,
            isExpanded = ChatItemSection.UNREGISTERED_USERS in expandedSections,
            onExpandedChange = { onSectionExpandToggled(ChatItemSection.UNREGISTERED_USERS) },
        )
        item { Spacer(modifier = Modifier.height(16.dp)) }
    }
    // Every shown section ends with its own 16dp spacer, and when no section is shown the spacer
    // after the action items comes last. Either way, adding this one leaves a 32dp gap above the
    // share-link button.
    item { Spacer(modifier = Modifier.height(16.dp)) }
    item {
        ChevronIconButton(
            painterResource(R.drawable.ic_link),
            stringResource(R.string.add_friends_share),
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            onShareInviteLinkClicked,
            colors = tertiaryButtonColors(),
        )
    }
}

/**
 * Search results are laid out in a fixed order: phone match, registered users, groups,
 * inviteables, then share actions. None of these sections is expandable, so expandedSections does
 * not affect search mode. The current query is passed to each section builder.
 */
private fun LazyListScope.SearchingSections(
    searchResults: IntentBasedSearchResults,
    searchQuery: String,
    onEnterAPhoneNumberClick: (NormalizedPhone) -> Unit,
    onUserTapped: (NewChatUser) -> Unit,
    onGroupTapped: (NewChatGroupItem) -> Unit,
    onActionItemClicked: (ActionItemType) -> Unit,
) {
    // The phone match is nullable. The whole phone section, including its header and its 16dp
    // spacer, is added only when a match exists.
    searchResults.phoneSearchResult?.let { phoneSearchResult ->
        item {
            NewChatSearchPhoneSection(
                phoneSearchResult = phoneSearchResult,
                onEnterAPhoneNumberClick = onEnterAPhoneNumberClick,
            )
        }
    }

    // Like every section in this function, this one is skipped when its list is empty, and its
    // 16dp spacer is skipped with it.
    if (searchResults.registeredAndReachables.isNotEmpty()) {
        newChatUsersSection(
            title = { stringResource(R.string.new_chat_registered) },
            users = searchResults.registeredAndReachables,
            onUserTapped = onUserTapped,
            expandable = false,
            searchQuery = searchQuery,
        )
        item { Spacer(modifier = Modifier.height(16.dp)) }
    }

    // Groups use their own section builder and callback, so a tapped group goes to onGroupTapped
    // and not to onUserTapped.
    if (searchResults.groups.isNotEmpty()) {
        newChatGroupsSection(
            title = { stringResource(R.string.new_chat_groups) },
            groups = searchResults.groups,
            onGroupTapped = onGroupTapped,
            expandable = false,
            searchQuery = searchQuery,
        )
        item { Spacer(modifier = Modifier.height(16.dp)) }
    }

    if (searchResults.inviteables.isNotEmpty()) {
        newChatUsersSection(
            title = { stringResource(R.string.new_chat_inviteables) },
            users = searchResults.inviteables,
            onUserTapped = onUserTapped,
            expandable = false,
            searchQuery = searchQuery,
        )
        item { Spacer(modifier = Modifier.height(16.dp)) }
    }

    // This spacer is always added, even when no section or action follows. It separates the result
    // sections from the share block.
    item { Spacer(modifier = Modifier.height(16.dp)) }

    // getVisibleActionItems is called once for this check and again for the spread below. The
    // header and the actions appear only when the list is non-empty.
    if (searchResults.getVisibleActionItems().isNotEmpty()) {
        item {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The header reuses the SHARE action's title resource as the heading for the whole
                // block.
                NewChatSectionHeader(title = stringResource(ActionItemType.SHARE.titleRes))
                NewChatActionItems(
                    onClick = onActionItemClicked,
                    actionItem = *searchResults.getVisibleActionItems().toTypedArray()
                )
            }
        }
    }
}

@Preview
@Composable
fun NewChatScreen_Preview() {
    DesignKitTheme {
    }
}
