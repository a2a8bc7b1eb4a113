/*
 * Supplies button content as a 22dp plus icon, an 8dp gap and the text "Label". Because it is a
 * RowScope extension, it can only be called inside a Row scope, such as a button's content lambda.
 */
package co.prisator.designsystem.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.R

@Composable
fun RowScope.MediumButtonIconLabel() {
    // The tint follows the current content color, so the icon matches the label.
    Image(
        painterResource(R.drawable.ic_plus_filled),
        contentDescription = null,
        modifier = Modifier.size(22.dp),
        colorFilter = ColorFilter.tint(LocalContentColor.current),
    )
    Spacer(Modifier.size(8.dp))
    Text("Label")
}
