/*
 * Holds a preview lambda that paints a full-size flamenco background and places a
 * ConfirmationDialog with fixed text at its top-start corner.
 */
package co.prisator.designsystem.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import co.prisator.designsystem.MPColor

internal val confirmationDialogPreviewContent: @Composable () -> Unit = @Composable {
  Box(
    modifier = Modifier.background(MPColor.flamenco).fillMaxSize(),
    contentAlignment = Alignment.TopStart
  ){
    // The dismiss callback does nothing, so the dialog stays on screen in the preview.
    ConfirmationDialog(
      description = "Hello World.",
      onDismissRequest = {})
  }
}
