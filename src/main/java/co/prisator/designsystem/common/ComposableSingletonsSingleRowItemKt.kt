/*
 * Holds fixed sample content for SingleRowItem as composable lambdas stored in vals, so each
 * lambda is created once and the same instance is reused on every use. Small slot lambdas (an
 * icon, a title block, a play icon and a text) are combined in singleRowColumn into two
 * SingleRowItem rows. singleRowSurface then wraps that column in a sized, padded Surface. Calls
 * run from singleRowSurface down to the slot lambdas, and no state is shared.
 */
package co.prisator.designsystem.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.R
import co.prisator.designsystem.modifiers.itemCircularIconBackground

internal object ComposableSingletonsSingleRowItemKt {
    /**
     * The RowScope receiver matches SingleRowItem's slot type, and the null content description
     * marks the icon as decorative for accessibility services.
     */
    val singleRowIcon: @Composable (RowScope.() -> Unit) = @Composable { 
        Icon(
            painter = painterResource(id = R.drawable.ic_link),
            contentDescription = null,
            modifier = Modifier.itemCircularIconBackground(),
            tint = Color.White,
        )
    }

    /**
     * Both texts sit in one Column, so the title and subtitle take up a single slot of the row.
     */
    val singleRowTitle: @Composable (RowScope.() -> Unit) =
        @Composable {
            // Title and subtitle stacked vertically
            Column {
                Text(
                    text = "Hello World",
                    color = DesignKitTheme.colorScheme.onPrimary,
                    style = DesignKitTheme.typography.body,
                )
                Text(
                    text = "subtitle",
                    color = DesignKitTheme.colorScheme.onSecondary,
                    style = DesignKitTheme.typography.subHeadline,
                )
            }
        }

    val singleRowPlayIcon: @Composable (RowScope.() -> Unit) =
        @Composable {
            Icon(
                painter = painterResource(id = R.drawable.ic_play_arrow),
                contentDescription = null,
            )
        }

    val singleRowHelloText: @Composable (RowScope.() -> Unit) =
        @Composable {
            // weight(1f) is only reachable through the RowScope receiver, and it gives this text
            // the width left in the enclosing row after its unweighted siblings are measured.
            Text("Hello", modifier = Modifier.weight(1f))
        }

    val singleRowColumn: @Composable () -> Unit = @Composable {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The first row fills the leading slot and the second fills the trailing slot, so both
            // slot positions are shown.
            SingleRowItem(leading = singleRowIcon, content = singleRowTitle)
            SingleRowItem(trailingContent = singleRowPlayIcon, content = singleRowHelloText)
        }
    }

    val singleRowSurface: @Composable () -> Unit = @Composable {
        // Modifier order matters here: background comes before padding, so the gray also covers
        // the padding. The width is set inside the padding, so the total width is 400 + 8 + 8 =
        // 416dp.
        Surface(
            modifier = Modifier
                .background(Color.LightGray)
                .padding(8.dp)
                .width(400.dp),
            content = singleRowColumn,
        )
    }
}
