/*
 * Builds a preview that draws one SmallButton for each DesignKitButtonDefaults color set, stacked
 * top to bottom. The same list feeds two matching columns placed side by side in a Row, so ten
 * buttons appear in total.
 */
package co.prisator.designsystem.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme

/**
 * List order sets the top-to-bottom order of buttons in both columns, and five entries give five
 * buttons per column.
 */
internal val smallButtonsPreview: @Composable () -> Unit = {
  val colors: List<ButtonColors> = listOf(
    DesignKitButtonDefaults.primaryButtonColors(),
    DesignKitButtonDefaults.secondaryButtonColors(),
    DesignKitButtonDefaults.tertiaryButtonColors(),
    DesignKitButtonDefaults.borderlessBlueColors(),
    DesignKitButtonDefaults.borderlessWhiteColors(),
  )
  Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
    // Background comes before padding, so the surface color also fills the 12 dp inset; spacedBy
    // puts 12 dp only between buttons, which makes four gaps for five entries.
    Column(
      Modifier
        .background(DesignKitTheme.colorScheme.surface)
        .padding(12.dp),
      verticalArrangement = Arrangement.spacedBy(12.dp),
      horizontalAlignment = Alignment.Start,
    ) {
      // Each button gets an empty click handler, so tapping it in the preview does nothing.
      for (color in colors) {
        SmallButton(
          onClick = { },
          colors = color,
        ) {
          Text("Label")
        }
      }
    }

    // This spacer is the 12 dp horizontal gap between the two columns.
    Spacer(Modifier.size(12.dp))

    Column(
      Modifier
        .background(DesignKitTheme.colorScheme.surface)
        .padding(12.dp),
      verticalArrangement = Arrangement.spacedBy(12.dp),
      horizontalAlignment = Alignment.Start,
    ) {
      for (color in colors) {
        SmallButton(
          onClick = { },
          colors = color,
        ) {
          Text("Label")
        }
      }
    }
  }
}
