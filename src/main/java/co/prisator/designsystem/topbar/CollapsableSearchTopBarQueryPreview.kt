/*
 * Renders a static preview of CollapsableSearchTopBar expanded with a non-empty query, using the
 * same colors as the empty-query preview so the two field states can be compared.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package co.prisator.designsystem.topbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitDefaults

/**
 * The query is a fixed string and onSearchQueryChange discards input, so the field keeps this
 * text; only the query argument differs from the empty-query preview.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun CollapsableSearchTopBarQueryPreview() {
    // Search expanded with query text
    CollapsableSearchTopBar(
        title = "New Chat",
        searchQuery = "Feeled query",
        onSearchQueryChange = { _ -> },
        onBackClick = { /* No-op */ },
        isSearchExpanded = true,
        onSearchExpandedChange = { _ -> },
        colors = DesignKitDefaults.topAppBarColors(containerColor = DesignKitColor.black, navigationIconContentColor = DesignKitColor.red)
    )
}
