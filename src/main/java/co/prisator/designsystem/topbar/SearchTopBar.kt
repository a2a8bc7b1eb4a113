/*
 * Builds a search screen header: a Topbar row stacked above a SearchBar inside a Column. The
 * slot-based overload passes the title, subtitle, navigation and action slots and the font-scale
 * provider straight to Topbar. It passes the query and its change callback to SearchBar, so the
 * caller owns the query state. The string overload wraps its plain strings in Text slots and
 * delegates to the slot overload.
 */
package co.prisator.designsystem.topbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitDefaults
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.text.DesignKitText
import co.prisator.designsystem.utils.fontScaleForScreenSize
import co.prisator.designsystem.widgets.SearchBar

/**
 * Keeps no state of its own. searchQuery and onQueryChange reach SearchBar as given, so the caller
 * must store the query and pass the updated value back in.
 */
@Composable
fun SearchTopBar(
    searchQuery: String,
    onQueryChange: (String) -> Unit,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    subtitle: @Composable () -> Unit = {},
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable () -> Unit = {},
    fontScale: @Composable () -> Float = { fontScaleForScreenSize() },
    placeholder: @Composable () -> Unit = {
        DesignKitText("Search", color = { DesignKitDefaults.textFieldSearchColors().unfocusedPlaceholderColor })
    },
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Topbar(
            title = title,
            subtitle = subtitle,
            leadingAction = navigationIcon,
            trailingAction = actions,
            fontScale = fontScale,
        )
        // Starts from a fresh Modifier with 12 dp padding on every side, so the caller's modifier
        // affects only the outer Column.
        SearchBar(
            query = searchQuery,
            onQueryChange = onQueryChange,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 12.dp),
            placeholder = placeholder,
        )
    }
}

@Composable
fun SearchTopBar(
    title: String,
    subtitle: String?,
    searchQuery: String,
    onQueryChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable () -> Unit = {},
    fontScale: @Composable () -> Float = { fontScaleForScreenSize() },
    placeholder: @Composable () -> Unit = {
        DesignKitText("Search", color = { DesignKitDefaults.textFieldSearchColors().unfocusedPlaceholderColor })
    },
) {
    // A null subtitle gives a slot that emits nothing rather than an empty Text, which matches the
    // slot overload's default of an empty lambda.
    SearchTopBar(
        searchQuery = searchQuery,
        onQueryChange = onQueryChange,
        modifier = modifier,
        title = { Text(title) },
        subtitle = { subtitle?.let { Text(it) } },
        navigationIcon = navigationIcon,
        actions = actions,
        fontScale = fontScale,
        placeholder = placeholder,
    )
}

@DesignKitPreviews
@Composable
fun SearchTopBar_Preview() {
    DesignKitTheme {
    }
}
