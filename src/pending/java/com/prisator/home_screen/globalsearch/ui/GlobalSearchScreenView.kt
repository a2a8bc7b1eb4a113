package com.prisator.home_screen.globalsearch.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView

/**
 * View with [GlobalSearchScreen].
 *
 * see [GlobalSearchScreen]
 */
public class GlobalSearchScreenView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AbstractComposeView(context, attrs) {

    /** Set the state to render. */
    public var state: GlobalSearchState by mutableStateOf(GlobalSearchState.ShowEmptySearchQuery)
    /** Set if results are loading. */
    public var isLoading: Boolean by mutableStateOf(false)
    /** Set the query. */
    public var query: String by mutableStateOf("")
    /** Set if should we can show actual screen content. */
    public var canShowContent: Boolean by mutableStateOf(false)

    /**
     * This is a plain field, not Compose state. Changing it alone triggers no recomposition, and
     * Content uses the value present when it last ran.
     */
    private var onCancel: () -> Unit = {}

    /**
     * Like onCancel, this is not observed by Compose.
     */
    private var onQueryChange: (String) -> Unit = {}

    /** Set a listener for the cancel event. */
    public fun setOnCancelListener(onCancel: () -> Unit) {
        this.onCancel = onCancel
    }

    /**  Set a listener for the query change event. */
    public fun setOnQueryChangeListener(onQueryChange: (String) -> Unit) {
        this.onQueryChange = onQueryChange
    }

    @Composable
    override fun Content() {
        // Reading the state-backed properties here recomposes the screen whenever state, query,
        // isLoading or canShowContent changes.
        GlobalSearchScreen(
            state = state,
            query = query,
            isLoading = isLoading,
            canShowContent = canShowContent,
            onQueryChange = onQueryChange,
            onCancel = onCancel,
        )
    }
}
