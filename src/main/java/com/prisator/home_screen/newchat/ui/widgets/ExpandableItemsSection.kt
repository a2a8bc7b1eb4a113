/*
 * Builds the New Chat screen's list sections as items added to a LazyColumn. The generic
 * newChatSection emits one header item and then one item per entry. When a section is expandable
 * and collapsed, it cuts the entries down to a maximum count. The user and group variants only
 * supply the avatar, title, status text and trailing button for their item types. Expanded state
 * lives with the caller, which passes it in as isExpanded and updates it through the expand
 * callback; these functions keep no state of their own. Three previews show a collapsed user list,
 * a short group list and a birthday list.
 */
package com.prisator.home_screen.newchat.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import co.prisator.contracts.conversation.AvatarType
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getBackgroundMedium
import co.prisator.designsystem.getSecondaryText
import co.prisator.designsystem.buttons.ExtraSmallButton
import co.prisator.designsystem.buttons.proBlueButtonColors
import co.prisator.designsystem.buttons.tertiaryButtonColors
import com.prisator.home_screen.R
import com.prisator.home_screen.newchat.domain.NewChatGroupItem
import com.prisator.home_screen.newchat.domain.NewChatUser
import com.prisator.home_screen.newchat.ui.utils.SearchHighlightUtils
import java.time.Instant
import java.time.temporal.ChronoUnit

// Generic function for creating New Chat sections
fun <T> LazyListScope.newChatSection(
    title: @Composable () -> String,
    items: List<T>,
    onItemTapped: (T) -> Unit,
    itemAvatarType: (T) -> AvatarType,
    itemTitle: @Composable (T) -> String,
    expandable: Boolean = false,
    isExpanded: Boolean = false,
    onExpandClick: (Boolean) -> Unit = {},
    searchQuery: String? = null,
    itemAccessoryView: @Composable (T) -> Unit = {},
    itemStatus: @Composable ((T) -> String?)? = null,
    itemStatusColor: @Composable () -> Color = { DesignKitTheme.colorScheme.getSecondaryText() },
    maxItemsWhenCollapsed: Int = 5,
) {
    // The expand option exists only when the section is expandable and actually overflows. For
    // example, 8 items with the default maximum of 5 gives true, while 5 items gives false.
    val shouldShowExpandOption = expandable && items.size > maxItemsWhenCollapsed
    // Non-expandable sections always show everything, whatever their length. For the 8-item
    // example this is false while collapsed and true once isExpanded is set.
    val showAllItems = !expandable || items.size <= maxItemsWhenCollapsed || isExpanded
    // Trims to the first maxItemsWhenCollapsed entries while collapsed. A value of 0 shows only
    // the header, and a negative value makes take throw IllegalArgumentException.
    val itemsToShow = if (showAllItems) items else items.take(maxItemsWhenCollapsed)

    // The header item is always emitted, even when items is empty, so an empty section still shows
    // its title.
    item {
        // The view-all flag is passed as false once the section is expanded. Sections with no
        // overflow also get a no-op click handler instead of onExpandClick.
        NewChatSectionHeader(
            title = title(),
            showViewAll = shouldShowExpandOption && !showAllItems,
            onViewAllClick = if (shouldShowExpandOption) onExpandClick else {
                {}
            },
        )
    }

    itemsToShow.forEach { currentItem ->
        item {
            // Title and status lambdas are composable, so they run here inside each item's
            // composition, where stringResource lookups are allowed.
            val itemTitleText = itemTitle(currentItem)
            val itemStatusText = itemStatus?.invoke(currentItem)

            // Any non-null query goes through highlightText; only a null query skips highlighting
            // entirely.
            val titleText = if (searchQuery != null) {
                SearchHighlightUtils.highlightText(itemTitleText, searchQuery)
            } else {
                AnnotatedString(itemTitleText)
            }

            // The subtitle is null when no itemStatus lambda was given or when it returns null for
            // this item. Otherwise it is highlighted under the same query rule as the title.
            val statusText = if (searchQuery != null && itemStatusText != null) {
                SearchHighlightUtils.highlightText(itemStatusText, searchQuery)
            } else if (itemStatusText != null) {
                AnnotatedString(itemStatusText)
            } else {
                null
            }

            // itemStatusColor takes no item, so every row in a section gets the same status color.
            NewChatConversationItem(
                type = itemAvatarType(currentItem),
                title = titleText,
                onTapped = { onItemTapped(currentItem) },
                subtitle = statusText,
                statusTextColor = itemStatusColor(),
                trailingContent = {
                    itemAccessoryView(currentItem)
                },
            )
        }
    }
}

// New Chat User sections with consistent structure
fun LazyListScope.newChatUsersSection(
    title: @Composable () -> String,
    users: List<NewChatUser>,
    onUserTapped: (NewChatUser) -> Unit,
    expandable: Boolean = true,
    isExpanded: Boolean = false,
    onExpandedChange: (Boolean) -> Unit = {},
    searchQuery: String? = null,
    itemStatus: @Composable ((NewChatUser) -> String)? = null,
    showAccessoryButtons: Boolean = true,
) {
    // Users get a User avatar built from avatarUser and are titled by its fullName. This section
    // is expandable by default, unlike the generic function.
    newChatSection(
        title = title,
        items = users,
        onItemTapped = onUserTapped,
        itemAvatarType = { AvatarType.User(it.avatarUser) },
        itemTitle = { it.avatarUser.fullName },
        expandable = expandable,
        isExpanded = isExpanded,
        onExpandClick = onExpandedChange,
        searchQuery = searchQuery,
        itemAccessoryView = { user ->
            if (showAccessoryButtons) {
                // The trailing button calls the same onUserTapped as tapping the row. Registered
                // users get tertiary colors with the chat label, and unregistered users get pro
                // blue colors with the invite label.
                ExtraSmallButton(
                    onClick = { onUserTapped(user) },
                    colors = if (user.isRegistered) tertiaryButtonColors() else proBlueButtonColors(),
                ) {
                    Text(
                        text = if (user.isRegistered) {
                            stringResource(R.string.new_chat_button_chat)
                        } else {
                            stringResource(R.string.new_chat_button_invite)
                        },
                    )
                }
            }
        },
        itemStatus = itemStatus,
    )
}

/**
 * Group variant of the section; it is not expandable by default. The trailing chat button and the
 * row tap both call onGroupTapped.
 */
fun LazyListScope.newChatGroupsSection(
    title: @Composable () -> String,
    groups: List<NewChatGroupItem>,
    onGroupTapped: (NewChatGroupItem) -> Unit,
    expandable: Boolean = false,
    isExpanded: Boolean = false,
    onExpandedChange: (Boolean) -> Unit = {},
    searchQuery: String? = null,
    showChatButton: Boolean = true,
) {
    // The status passed for groups never returns null, so every group row has a subtitle. If
    // matchingMemberName is set, it shows the "with" string followed by a space and that name;
    // otherwise it shows the member count formatted into the members string.
    newChatSection(
        title = title,
        items = groups,
        onItemTapped = onGroupTapped,
        itemAvatarType = { it.avatarType },
        itemTitle = { it.title },
        expandable = expandable,
        isExpanded = isExpanded,
        onExpandClick = onExpandedChange,
        searchQuery = searchQuery,
        itemAccessoryView = { group ->
            if (showChatButton) {
                ExtraSmallButton(
                    onClick = { onGroupTapped(group) },
                    colors = tertiaryButtonColors(),
                ) {
                    Text(stringResource(R.string.new_chat_button_chat))
                }
            }
        },
        itemStatus = {
            if (it.matchingMemberName != null) {
                // Show who the group is with
                stringResource(R.string.new_chat_group_with) + " " + it.matchingMemberName
            } else {
                // Show member count
                stringResource(R.string.new_chat_group_members, it.memberCount)
            }
        },
    )
}

// Preview
@DesignKitPreviews
@Composable
fun ExpandableItemsSection_Collapsed_Preview() {
    // Create more users to trigger the "Show More" functionality
    val users = List(8) { index ->
        NewChatUser(
            userId = UserId(index.toLong()),
            avatarUser = AvatarUser.fake(index),
            lastSeenAt = Instant.now().minus(2, ChronoUnit.HOURS),
            isRegistered = index % 2 == 0,
        )
    }

    DesignKitTheme {
        Box(Modifier.background(DesignKitTheme.colorScheme.getBackgroundMedium())) {
            // Expanded state is remembered here and passed down as isExpanded, with
            // onExpandedChange writing it back. This is the caller-owned pattern the sections
            // require.
            val expandedState = remember { mutableStateOf(false) }
            // 8 users exceed the default maximum of 5, so the section first shows 5 rows plus the
            // view-all option. Even indices are registered, so Chat and Invite buttons alternate.
            LazyColumn {
                newChatUsersSection(
                    title = { "Friends on Marco Polo" },
                    users = users,
                    onUserTapped = { },
                    isExpanded = expandedState.value,
                    onExpandedChange = { expandedState.value = it },
                    itemStatus = { "Active 2 hours ago" },
                )
            }
        }
    }
}

/**
 * Only 4 groups are given, which is at or below the maximum of 5. Even with expandable true, all
 * rows show and no view-all option appears.
 */
@DesignKitPreviews
@Composable
fun ExpandableItemsSection_Groups_Preview() {
    val groups = listOf(
        NewChatGroupItem(
            cid = ConversationId(1L),
            avatarType = AvatarType.Group("Family Group", null),
            memberCount = 8,
        ),
        NewChatGroupItem(
            cid = ConversationId(2L),
            avatarType = AvatarType.Group("Work Team", null),
            memberCount = 15,
        ),
        NewChatGroupItem(
            cid = ConversationId(3L),
            avatarType = AvatarType.Group("Book Club", null),
            memberCount = 6,
        ),
        NewChatGroupItem(
            cid = ConversationId(4L),
            avatarType = AvatarType.Group("Gaming Squad", null),
            memberCount = 4,
        ),
    )

    DesignKitTheme {
        Box(Modifier.background(DesignKitTheme.colorScheme.getBackgroundMedium())) {
            val expandedState = remember { mutableStateOf(false) }
            LazyColumn {
                newChatGroupsSection(
                    title = { "Groups" },
                    groups = groups,
                    onGroupTapped = { },
                    expandable = true,
                    isExpanded = expandedState.value,
                    onExpandedChange = { expandedState.value = it },
                )
            }
        }
    }
}

@DesignKitPreviews
@Composable
fun ExpandableItemsSection_Birthday_Preview() {
    val birthdayUsers = List(3) { index ->
        AvatarUser.fake(index + 10)
    }

    DesignKitTheme {
        Box(Modifier.background(DesignKitTheme.colorScheme.getBackgroundMedium())) {
            LazyColumn {
                // Calls the generic function directly, keeping its defaults: not expandable, no
                // search query and an empty accessory view. All 3 entries are shown, each with a
                // status line.
                newChatSection(
                    title = { "Today's Birthdays" },
                    items = birthdayUsers,
                    onItemTapped = { },
                    itemAvatarType = { AvatarType.User(it) },
                    itemTitle = { it.fullName },
                    itemStatus = { user -> "Wish ${user.firstName} a Happy Birthday! 🎂" },
                )
            }
        }
    }
}
