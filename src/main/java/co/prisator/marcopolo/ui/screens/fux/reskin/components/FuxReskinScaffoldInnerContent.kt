/*
 * Lays out screen content in a full-size column that is top-arranged and horizontally centered,
 * inset by the scaffold's paddings. The same paddings are applied as padding and also marked as
 * consumed window insets. The caller's modifier is appended after the built-in chain.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Scaffold body column: consumes the scaffold insets, fills the screen and
 * lays out the screen content centered horizontally.
 */
internal class FuxReskinScaffoldInnerContent(
    private val paddings: PaddingValues,
    private val modifier: Modifier,
    private val content: @Composable ColumnScope.() -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Consuming the paddings as insets stops inset-aware modifiers inside the column from
        // adding them again. Because the caller's modifier is chained last, it acts inside the
        // padded area.
        val modifier = Modifier
            .consumeWindowInsets(paddings)
            .fillMaxSize()
            .padding(paddings)
            .then(modifier)
        val content = content

        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // content has a ColumnScope receiver, so passing this gives it the Column's scope.
            content(this)
        }
    }
}
