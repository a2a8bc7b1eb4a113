/*
 * Defines fixed CollapsableSearchTopBar contents that all use an empty user name and no-op
 * callbacks. The first three differ only in scrollPercentage, set to 0, 0.5 and 1, and pass an
 * empty avatar.
 */
package co.prisator.designsystem.topbar

import androidx.compose.runtime.Composable

val collapsableSearchTopBarContent1 = @Composable {
    CollapsableSearchTopBar(
        scrollPercentage = 0f,
        avatarContent = {},
        userName = "",
        onSearchTap = {},
        onAvatarTap = {},
    )
}

val collapsableSearchTopBarContent2 = @Composable {
    CollapsableSearchTopBar(
        scrollPercentage = .5f,
        avatarContent = {},
        userName = "",
        onSearchTap = {},
        onAvatarTap = {},
    )
}

val collapsableSearchTopBarContent3 = @Composable {
    CollapsableSearchTopBar(
        scrollPercentage = 1f,
        avatarContent = {},
        userName = "",
        onSearchTap = {},
        onAvatarTap = {},
    )
}

/**
 * Unlike the others, this one sets a "New Chat" title, leaves out scrollPercentage and
 * avatarContent, and passes isSearching false with a no-op focus handler.
 */
val newChatTopBarContent = @Composable {
    CollapsableSearchTopBar(
        titleString = "New Chat",
        userName = "",
        onSearchTap = {},
        onAvatarTap = {},
        isSearching = false,
        onSearchFocusChanged = {},
    )
}
