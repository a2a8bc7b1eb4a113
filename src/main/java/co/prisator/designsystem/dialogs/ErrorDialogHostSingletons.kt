/*
 * Supplies composable lambdas for previewing the error dialog host. The main preview keeps one
 * MutableErrorDialogState and hands its collected state to ErrorDialogHost. It draws a black,
 * centered column of buttons as the non-modal content, and each button calls show on that same
 * state with a different error, so a click changes what the host receives.
 */
package co.prisator.designsystem.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import co.prisator.designsystem.MPColor
import co.prisator.designsystem.R
import co.prisator.designsystem.common.UIText

// Empty content.
internal val errorDialogHostEmptyContent: @Composable () -> Unit = @Composable {
  
}

internal val errorDialogHostError1ButtonLabel: @Composable RowScope.() -> Unit = @Composable {
  Text(text = "Error1")
}

internal val errorDialogHostPreviewContent: @Composable () -> Unit = @Composable {
  // remember keeps the same state object across recompositions, so the buttons' show calls reach
  // the state the host is collecting.
  val errorState = remember {
    MutableErrorDialogState()
  }
  ErrorDialogHost(
    state = errorState.collectState(),
    nonModalContent = {
      Column(
        modifier = Modifier.fillMaxSize().background(MPColor.black),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
      ){
        Button(onClick = {
          errorState.show(description = "There was an error loading this offer.\nPlease try again later.", title = "Error")
        }){
          Text(text = "Error1")
        }
        Button(onClick = {
          errorState.show(description = "Description2", title = "Error2")
        }){
          Text(text = "Error2")
        }
        // Unlike the other buttons, this one passes a string resource wrapped in UIText rather
        // than literal title and description text.
        Button(onClick = {
          errorState.show(UIText(R.string.error))
        }){
          Text(text = "ProError")
        }
      }
    }
  )
}
