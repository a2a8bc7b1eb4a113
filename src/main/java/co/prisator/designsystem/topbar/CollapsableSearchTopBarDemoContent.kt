/*
 * Hosts an interactive CollapsableSearchTopBar whose query and expansion state live here, not in
 * the bar. The bar reports changes only through its callbacks. Each callback writes remembered
 * state, which recomposes this function and passes the new values back in as arguments. A panel
 * beneath the bar echoes the same state, so each callback can be watched as it fires.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package co.prisator.designsystem.topbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.text.DesignKitText

/**
 * Plain remember keeps these values across recompositions but not across configuration changes or
 * leaving the composition, after which they restart at their initial values.
 */
@Composable
private fun CollapsableSearchTopBarDemoContent() {
    // State to manage search expansion and query
    var searchQuery by remember { mutableStateOf("") }
    // Starts collapsed; within this function, only the onSearchExpandedChange callback writes it.
    var searchExpanded by remember { mutableStateOf(false) }
    // Int state without boxing; onBackClick adds one per call, so three taps show 3, and nothing
    // here resets it.
    var backButtonClicks by remember { mutableIntStateOf(0) }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Demo of CollapsableSearchTopBar
        CollapsableSearchTopBar(
            title = "New Chat",
            searchQuery = searchQuery,
            onSearchQueryChange = { newQuery -> searchQuery = newQuery },
            onBackClick = { backButtonClicks++ },
            isSearchExpanded = searchExpanded,
            onSearchExpandedChange = { expanded -> searchExpanded = expanded }
        )

        // State information display
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Column {
                // Style and color are lambdas returning constants, so every line here shares the
                // default text style and black color.
                DesignKitText(
                    text = "State Information:",
                    style = { TextStyle.Default },
                    color = { DesignKitColor.black }
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Reading the state in these strings makes the panel recompose and refresh
                // whenever the bar's callbacks change a value.
                DesignKitText(
                    text = "• Search expanded: $searchExpanded",
                    style = { TextStyle.Default },
                    color = { DesignKitColor.black }
                )
                // The quotes make an empty query show as '' instead of a blank, and they expose
                // leading or trailing spaces.
                DesignKitText(
                    text = "• Search query: '$searchQuery'",
                    style = { TextStyle.Default },
                    color = { DesignKitColor.black }
                )
                DesignKitText(
                    text = "• Back button clicks: $backButtonClicks",
                    style = { TextStyle.Default },
                    color = { DesignKitColor.black }
                )

                Spacer(modifier = Modifier.height(16.dp))
                // From here on the text is fixed and reads no state, so it never changes as the
                // bar is used.
                DesignKitText(
                    text = "Instructions:",
                    style = { TextStyle.Default },
                    color = { DesignKitColor.black }
                )
                Spacer(modifier = Modifier.height(8.dp))
                DesignKitText(
                    text = "1. Tap search icon to expand",
                    style = { TextStyle.Default },
                    color = { DesignKitColor.black }
                )
                DesignKitText(
                    text = "2. Type text in search field",
                    style = { TextStyle.Default },
                    color = { DesignKitColor.black }
                )
                DesignKitText(
                    text = "3. Tap X to clear query",
                    style = { TextStyle.Default },
                    color = { DesignKitColor.black }
                )
                DesignKitText(
                    text = "4. Tap Cancel to collapse",
                    style = { TextStyle.Default },
                    color = { DesignKitColor.black }
                )
                DesignKitText(
                    text = "5. Back button clears when expanded",
                    style = { TextStyle.Default },
                    color = { DesignKitColor.black }
                )
            }
        }
    }
}
