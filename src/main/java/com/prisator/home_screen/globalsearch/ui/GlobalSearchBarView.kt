/*
 * Shows GlobalSearchBar inside a classic Android view, under DesignKitTheme, with a fixed empty
 * query, no loading and visible set to false.
 */
package com.prisator.home_screen.globalsearch.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.AbstractComposeView
import co.prisator.designsystem.DesignKitTheme

/**
 * View with [GlobalSearchBar].
 *
 * see [GlobalSearchBar]
 * see [DesignKitTheme]
 */
public class GlobalSearchBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AbstractComposeView(context, attrs) {

    @Composable
    override fun Content() {
        // The click action is decided at composition time: with no listener registered, null is
        // passed and the bar gets no click handler.
        val clickAction: (() -> Unit)? = if (this.hasOnClickListeners()) {
            remember(this) { { performClick() } }
        } else {
            null
        }
        DesignKitTheme {
            // Remembered no-op, so typed text is dropped and the same lambda instance is reused
            // across recompositions.
            val onQueryChange = remember { { _: String -> } }
            GlobalSearchBar(
                query = "",
                isLoading = false,
                visible = false,
                onQueryChange = onQueryChange,
                clickAction = clickAction,
            )
        }
    }
}
