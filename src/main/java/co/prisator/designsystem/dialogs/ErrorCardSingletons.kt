/*
 * Holds a preview lambda that centers an ErrorCard on a full-size light theme background. Its long
 * title and description show how the card lays out text that may not fit on one line.
 */
package co.prisator.designsystem.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundLight

internal val errorCardPreviewContent: @Composable () -> Unit = @Composable {
  Box(
    modifier = Modifier.background(DesignKitTheme.colorScheme.backgroundLight).fillMaxSize(),
    contentAlignment = Alignment.Center
  ){
    // The OK callback is a no-op, so pressing the button changes nothing in the preview.
    ErrorCard(
      title = "Pro setup failed. This is a big string that should break.",
      description = "Please try again. This is a big description. What should happen here?",
      onOKClicked = {}
    )
  }
}
