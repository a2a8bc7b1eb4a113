/*
 * Renders a static preview of CollapsableSearchTopBar held expanded with an empty query, using a
 * black container and a red navigation icon.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package co.prisator.designsystem.topbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitDefaults

/**
 * Every callback discards its input, so nothing flows back into the arguments and the bar keeps
 * showing these fixed values.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun CollapsableSearchTopBarDefaultPreview() {
    // Search expanded with an empty query
    CollapsableSearchTopBar(
        title = "New Chat",
        searchQuery = "",
        onSearchQueryChange = { _ -> },
        onBackClick = { /* No-op */ },
        isSearchExpanded = true,
        onSearchExpandedChange = { _ -> },
        colors = DesignKitDefaults.topAppBarColors(containerColor = DesignKitColor.black, navigationIconContentColor = DesignKitColor.red)
    )
}
