/*
 * Draws a full-width clickable row with a leading icon slot, a text slot that takes the leftover
 * width, and an optional trailing slot, all on a clipped, colored shape. The preview shows it in
 * the design kit theme with a toggle icon, a label and a small deemphasized text button.
 */
package co.prisator.designsystem.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.FilledIconToggleButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getBackgroundLight

@Composable
fun CompactHorizontalButton(
  icon: @Composable () -> Unit,
  text: @Composable () -> Unit,
  modifier: Modifier = Modifier,
  trailing: @Composable () -> Unit = {},
  backgroundColor: Color = getBackgroundLight(DesignKitTheme.colorScheme),
  shape: Shape = co.prisator.designsystem.Shape.large,
  onClick: () -> Unit,
) {
  // Clip comes before background and clickable so the fill and the click area keep the shape, and
  // padding comes after clickable so the padded edges still respond to taps.
  Row(
    modifier = modifier
      .clip(shape)
      .background(backgroundColor)
      .clickable { onClick() }
      .padding(start = 16.dp, end = 12.dp)
      .padding(vertical = 12.dp)
      .fillMaxWidth(),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.spacedBy(16.dp),
  ) {
    icon()
    // Weight 1f gives the text all width left after the icon, trailing content and 16dp gaps,
    // which pushes trailing to the end edge.
    Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
      text()
    }
    trailing()
  }
}

@DesignKitPreviews
@Composable
fun CompactHorizontalButton_Preview() {
  DesignKitTheme {
    CompactHorizontalButton(
      icon = {
        FilledIconToggleButton(checked = false, onCheckedChange = {}) {}
      },
      text = {
        BasicText("Terms of Service")
      },
      trailing = {
        TextButton1(
          text = "Report",
          deemphasized = true,
          size = TextButtonSize.Small,
          onClick = {},
        )
      },
      onClick = {},
    )
  }
}
