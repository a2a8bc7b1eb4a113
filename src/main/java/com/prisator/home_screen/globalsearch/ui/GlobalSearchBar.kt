/*
 * Draws one horizontal search row: a leading circular icon button, a search field, and a trailing
 * Cancel button. The caller owns the query text and the loading flag. Each edit goes out through
 * onQueryChange, and the clear icon resets the text by sending an empty string through that same
 * callback. The visible flag controls the leading button, while the Cancel button appears only
 * when an onCancel handler is supplied.
 */
package com.prisator.home_screen.globalsearch.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.Shape
import co.prisator.designsystem.secondaryText
import co.prisator.designsystem.buttons.ExtraSmallButton
import co.prisator.designsystem.buttons.SmallButton
import co.prisator.designsystem.buttons.borderlessBlueColors
import co.prisator.designsystem.widgets.SearchBar
import com.prisator.home_screen.R

/**
 * Holds no state of its own, so typed or cleared text shows up only after the caller passes the
 * new value back in as query.
 */
@Composable
fun GlobalSearchBar(
    query: String,
    visible: Boolean,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    onQueryChange: (String) -> Unit = { },
    onSearch: (() -> Unit)? = null,
    onCancel: (() -> Unit)? = null,
    onCancelFilter: (() -> Unit)? = null,
    clickAction: (() -> Unit)? = null
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AnimatedVisibility(visible = visible) {
            // A tap calls onCancelFilter when it is set. When it is null, the button still shows
            // whenever visible is true, but a tap does nothing.
            ExtraSmallButton(
                onClick = { onCancelFilter?.invoke() },
                modifier = Modifier
                    .padding(end = 12.dp)
                    .size(36.dp),
                shape = Shape.circleShape,
                colors = ButtonDefaults.textButtonColors(
                    containerColor = DesignKitTheme.colorScheme.secondaryText.copy(alpha = 0.16f),
                    disabledContentColor = DesignKitColor.disabledText
                ),
                content = {
                    Icon(
                        painter = painterResource(R.drawable.ic_global_search),
                        contentDescription = "search"
                    )
                }
            )
        }

        SearchBar(
            modifier = Modifier.weight(1f,false),
            query = query,
            onQueryChange = { onQueryChange(it) },
            onClick = clickAction,
            placeholder = {
                Text(
                    text = "Search",
                )
            },
            overlay = {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The spinner and the clear icon can both show at once, with the spinner first
                    // and a 6 dp gap before the icon.
                    if (isLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .padding(end = 6.dp)
                                .size(16.dp),
                            color = DesignKitTheme.colorScheme.secondary,
                            strokeWidth = 2.dp
                        )
                    }

                    // For example, with query "ab" the icon appears, and tapping it sends "" to
                    // onQueryChange; the icon then hides once the caller passes back the empty
                    // query.
                    if (query.isNotEmpty()) {
                        Image(
                            painter = painterResource(R.drawable.ic_clear_search),
                            contentDescription = "clear search",
                            colorFilter = ColorFilter.tint(DesignKitTheme.colorScheme.secondary),
                            modifier = Modifier
                                .size(16.dp)
                                .clickable(onClick = { onQueryChange("") })
                        )
                    }
                }
            },
        )

        // Visibility follows whether a handler exists, so passing null for onCancel animates the
        // button out.
        AnimatedVisibility(visible = onCancel != null) {
            SmallButton(
                colors = borderlessBlueColors(),
                onClick = { onCancel?.invoke() },
                content = {
                    Text(
                        text = "Cancel",
                    )
                },
            )
        }
    }
}

@DesignKitPreviews
@Composable
fun GlobalSearchBar_Preview() {
    DesignKitTheme {
        // With an empty query and loading left false, this preview shows the leading button and
        // Cancel, but no spinner and no clear icon.
        GlobalSearchBar(query = "", onCancel = {}, visible = true, onCancelFilter = { })
    }
}
