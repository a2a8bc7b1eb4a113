/*
 * Supplies two content lambdas for a column: one draws four grey shimmering bars with 12 dp gaps
 * as a loading placeholder, and the other draws nothing.
 */
package com.prisator.home_screen.whattowatch

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.MPColor

// Shimmering placeholder lines of varying width.
internal val summaryLoadingPlaceholder: @Composable ColumnScope.() -> Unit = {
    Column(verticalArrangement = Arrangement.SpaceBetween) {
        // Each value is a bar's width as a fraction of the available width. The index also sets
        // the shimmer argument, which gives 400, 300, 200 and 100 for the four bars.
        listOf(0.916955f, 1.0f, 0.916955f, 0.83391005f).forEachIndexed { index, widthFraction ->
            Box(
                modifier = Modifier
                    .background(MPColor.grey)
                    .fillMaxWidth(widthFraction)
                    .shimmerLoadingAnimation((4 - index) * 100.0f),
            ) {
                // The empty text gives the box the height of one line of text, since the box has
                // no other content.
                Text(text = "")
            }
            Spacer(modifier = Modifier.size(12.dp))
        }
    }
}

internal val emptySummaryContent: @Composable ColumnScope.() -> Unit = {
}
