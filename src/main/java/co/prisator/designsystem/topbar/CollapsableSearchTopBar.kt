/*
 * Renders a top app bar that switches between a title row with a search icon and a full-width
 * search field. The caller owns the isSearchExpanded and searchQuery state, and the bar keeps no
 * expansion or query state of its own. CollapsableSearchTopBar puts both animated pieces in the
 * title slot with opposite visibility, so one fades in as the other leaves. A shared
 * FocusRequester ties the search field to an effect that focuses the field whenever expansion
 * turns true. The back button either collapses and clears the search or passes the click to
 * onBackClick.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package co.prisator.designsystem.topbar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitDefaults
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.R
import co.prisator.designsystem.animation.expandAndFadeIn
import co.prisator.designsystem.animation.shrinkAndFadeOut
import co.prisator.designsystem.text.DesignKitText
import co.prisator.designsystem.widgets.SearchBar

/**
 * A top app bar that supports animated search functionality.
 *
 * @param title Text to be displayed in the top app bar.
 * @param searchQuery Current search query.
 * @param onSearchQueryChange Callback that will be invoked when the search query changes.
 * @param onBackClick Callback that will be invoked when the back button is clicked.
 * @param modifier Optional Modifier for styling.
 * @param placeholder Placeholder text shown when the query is empty.
 * @param isSearchExpanded Whether the search bar is currently expanded.
 * @param onSearchExpandedChange Callback invoked when search expansion state changes.
 * @param colors [TopAppBarColors] to apply to the top app bar, its navigation icon, and its actions.
 */
@Composable
fun CollapsableSearchTopBar(
    title: String,
    searchQuery: String,
    onSearchQueryChange: (String) -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String = stringResource(R.string.search_for_people_to_chat_with),
    isSearchExpanded: Boolean = false,
    onSearchExpandedChange: (Boolean) -> Unit = {},
    isLoading: Boolean = false,
    colors: TopAppBarColors = DesignKitDefaults.topAppBarColors(),
) {
    // Remembered so the same requester survives recomposition. It is attached to the SearchBar's
    // modifier inside AnimatedSearchBar, and the effect at the end of this function uses it to
    // focus that field.
    val focusRequester = remember { FocusRequester() }
    // Used only by the back button, to drop focus from the search field when the search collapses.
    val focusManager = LocalFocusManager.current

    // Both children go into the title slot with complementary visible flags. While one exit
    // animation runs, AnimatedVisibility still draws the leaving child, so both can show for a
    // moment.
    TopAppBar(
        modifier = modifier,
        title = {
            val contentColor = colors.titleContentColor
            AnimatedSearchBar(
                visible = isSearchExpanded,
                searchQuery = searchQuery,
                placeholder = placeholder,
                contentColor = contentColor,
                onSearchQueryChange = onSearchQueryChange,
                focusRequester = focusRequester,
                isLoading = isLoading,
            )
            AnimatedTitleTopBar(
                visible = !isSearchExpanded,
                title = title,
                contentColor = contentColor,
                onSearchClick = { onSearchExpandedChange(true) },
            )
        },
        navigationIcon = {
            IconButton(onClick = {
                if (isSearchExpanded) {
                    // Reports the collapse first, then empties the query so a reopened search
                    // starts blank, then clears focus from the field that is about to hide.
                    onSearchExpandedChange(false)
                    onSearchQueryChange("")
                    focusManager.clearFocus()
                } else {
                    // The caller's back handler runs only when search is collapsed; while
                    // expanded, back just closes the search.
                    onBackClick()
                }
            }) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null,
                    tint = colors.navigationIconContentColor,
                )
            }
        },
        colors = colors,
    )

    // Keyed on isSearchExpanded, so the effect restarts on each change. It acts only when the
    // value becomes true. The false case is handled by the back button clearing focus.
    LaunchedEffect(isSearchExpanded) {
        if (isSearchExpanded) {
            focusRequester.requestFocus()
        }
    }
}

/**
 * An animated search bar that expands when visible.
 */
@Composable
private fun AnimatedSearchBar(
    visible: Boolean,
    searchQuery: String,
    placeholder: String,
    contentColor: Color,
    onSearchQueryChange: (String) -> Unit,
    focusRequester: FocusRequester,
    isLoading: Boolean = false,
) {
    // Uses the design system's expand-and-fade transitions, so the field grows into place instead
    // of only fading like the title.
    AnimatedVisibility(
        visible = visible,
        enter = expandAndFadeIn(),
        exit = shrinkAndFadeOut(),
    ) {
        // Transparent containers let the top bar's colors show through. The placeholder uses the
        // title color at 80% alpha, and the cursor and typed text use the full title color.
        SearchBar(
            query = searchQuery,
            onQueryChange = onSearchQueryChange,
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            placeholder = {
                Text(text = placeholder)
            },
            colors = DesignKitDefaults.textFieldSearchColors(
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                focusedPlaceholderColor = contentColor.copy(alpha = 0.8f),
                unfocusedPlaceholderColor = contentColor.copy(alpha = 0.8f),
                cursorColor = contentColor,
                focusedTextColor = contentColor,
            ),
            overlay = if (searchQuery.isNotEmpty() || isLoading) {
                {
                    // The overlay is null when the query is empty and nothing is loading, so no
                    // trailing element is drawn. When loading, the spinner wins even if text is
                    // present. For example, query "abc" with isLoading true shows the spinner, and
                    // the same query with isLoading false shows the close button.
                    if (isLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(20.dp),
                            color = contentColor,
                            strokeWidth = 2.dp,
                        )
                    } else if (searchQuery.isNotEmpty()) {
                        // Clearing only empties the query through the callback. Search stays
                        // expanded and focus is left alone, unlike the back button.
                        IconButton(onClick = { onSearchQueryChange("") }) {
                            Icon(
                                imageVector = Icons.Filled.Close,
                                contentDescription = null,
                                tint = contentColor,
                            )
                        }
                    }
                }
            } else {
                // Passing null rather than an empty lambda lets SearchBar omit the overlay
                // entirely.
                null
            },
        )
    }
}

/**
 * An animated title that appears when search is not expanded.
 */
@Composable
private fun AnimatedTitleTopBar(
    visible: Boolean,
    title: String,
    contentColor: Color,
    onSearchClick: () -> Unit,
) {
    // A fixed 200 ms fade with no size change, so the title row does not resize while the search
    // field expands over it.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(animationSpec = tween(200)),
        exit = fadeOut(animationSpec = tween(200)),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            DesignKitText(
                text = title,
                style = { MaterialTheme.typography.titleLarge },
                color = { contentColor },
            )
            // The weighted spacer takes all leftover width, which pushes the search icon to the
            // end of the row.
            Spacer(modifier = Modifier.weight(1f))
            // Only asks the caller to expand. The bar switches only once the caller passes true
            // back as isSearchExpanded.
            IconButton(onClick = onSearchClick) {
                Icon(
                    imageVector = Icons.Filled.Search,
                    contentDescription = null,
                    tint = contentColor,
                )
            }
        }
    }
}

// region: Previews
@Preview(
    name = "Collapsed State",
    showBackground = true,
)
@Composable
fun CollapsibleSearchTopBarCollapsedPreview() {
    DesignKitTheme {
        // Relies on the default isSearchExpanded of false. Callbacks are no-ops, so clicks change
        // nothing.
        CollapsableSearchTopBar(
            title = "Chats",
            searchQuery = "",
            onSearchQueryChange = {},
            onBackClick = {},
        )
    }
}

@Preview(
    name = "Expanded State with empty query",
    showBackground = true,
)
@Composable
fun CollapsibleSearchTopBarExpandedEmpty_Preview() {
    DesignKitTheme {
        // With an empty query and no loading, the field shows only its placeholder and no overlay.
        CollapsableSearchTopBar(
            title = "Chats",
            searchQuery = "",
            onSearchQueryChange = {},
            onBackClick = {},
            isSearchExpanded = true,
        )
    }
}

@Preview(
    name = "Expanded State with content Query",
    showBackground = true,
)
@Composable
fun CollapsibleSearchTopBarExpandedPreview() {
    DesignKitTheme {
        // A non-empty query with isLoading at its default false shows the clear button in the
        // overlay.
        CollapsableSearchTopBar(
            title = "Chats",
            searchQuery = "query",
            onSearchQueryChange = {},
            onBackClick = {},
            isSearchExpanded = true,
        )
    }
}

@Preview(
    name = "Interactive CollapsibleSearchTopBar",
    showBackground = true,
    heightDp = 400,
)
@Composable
fun CollapsibleSearchTopBarInteractivePreview() {
    DesignKitTheme {
        // State is hoisted here so the bar's callbacks feed back into its own inputs. This makes
        // expand, type, clear and back-to-collapse work in interactive preview.
        var searchQuery by remember { mutableStateOf("") }
        var isSearchExpanded by remember { mutableStateOf(false) }
        CollapsableSearchTopBar(
            title = "Chats",
            searchQuery = searchQuery,
            onSearchQueryChange = { searchQuery = it },
            onBackClick = {},
            isSearchExpanded = isSearchExpanded,
            onSearchExpandedChange = { isSearchExpanded = it },
        )
    }
}
// endregion
