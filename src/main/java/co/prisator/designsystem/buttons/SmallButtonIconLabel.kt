/*
 * Gives the same icon, gap and label layout as the medium icon variant, but with a 16dp icon, and
 * it is callable only in a Row scope.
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
fun RowScope.SmallButtonIconLabel() {
    // The tint reads LocalContentColor when composed, so the icon takes whatever content color is
    // in effect where this is called.
    Image(
        painterResource(R.drawable.ic_plus_filled),
        contentDescription = null,
        modifier = Modifier.size(16.dp),
        colorFilter = ColorFilter.tint(LocalContentColor.current),
    )
    Spacer(Modifier.size(8.dp))
    Text("Label")
}
