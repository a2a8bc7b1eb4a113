/*
 * Stores composable lambdas as single shared values. The main one switches on the ToastState being
 * animated to. A loading state shows a primary-colored spinner. A text state shows its message,
 * stacked under a tinted icon when iconRes is set. The rest are an empty box slot and two
 * identical "Show toast" labels.
 */
@file:Suppress(
  "ClassName",
  "ktlint:standard:function-naming",
)

package co.prisator.designsystem.toast

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.RowScope
import co.prisator.designsystem.DesignKitTheme

internal object ComposableSingletonsToastHostKt {

  /**
   * Draws nothing, for any place where a BoxScope content slot must be supplied but should stay
   * empty.
   */
  internal val emptyContent: @Composable (BoxScope.() -> Unit) =
    { }

  // Content of the toast for the state being animated to.
  internal val toastStateContent: @Composable (AnimatedContentScope.(ToastState) -> Unit) =
    { targetState ->
      when (targetState) {
        is ToastState.Loading -> {
          // size fixes a 128dp square, and wrapContentSize then lets the spinner take its own
          // default size, centered inside that square.
          CircularProgressIndicator(
            modifier = Modifier.size(128.dp).wrapContentSize(),
            color = DesignKitTheme.colorScheme.primary,
          )
        }

        is ToastState.Text -> {
          // With an icon the text goes under it in a column, otherwise it is shown alone.
          targetState.iconRes?.let { iconRes ->
            Column(
              modifier =
                Modifier
                  .padding(horizontal = 16.dp, vertical = 65.dp)
                  .defaultMinSize(minWidth = 128.dp),
              verticalArrangement = Arrangement.Center,
              horizontalAlignment = Alignment.CenterHorizontally,
            ) {
              // The tint replaces the drawable's own colors with primary, so the icon matches the
              // text color.
              Image(
                painter = painterResource(iconRes),
                contentDescription = "",
                modifier = Modifier.size(32.dp),
                colorFilter = ColorFilter.tint(DesignKitTheme.colorScheme.primary),
              )
              // Padding and minimum width sit on the Column here but on the Text in the no-icon
              // branch, so both layouts get a 16dp by 65dp inset and a 128dp minimum width.
              Text(
                text = targetState.getString(),
                color = DesignKitTheme.colorScheme.primary,
                textAlign = TextAlign.Center,
                style = DesignKitTheme.typography.callout,
              )
            }
          } ?: Text(
            text = targetState.getString(),
            modifier =
              Modifier
                .padding(horizontal = 16.dp, vertical = 65.dp)
                .defaultMinSize(minWidth = 128.dp),
            color = DesignKitTheme.colorScheme.primary,
            textAlign = TextAlign.Center,
            style = DesignKitTheme.typography.callout,
          )
        }
      }
    }

  /**
   * Has the same content as loadingPreviewButtonLabel, but the two are separate values.
   */
  internal val previewButtonLabel: @Composable (RowScope.() -> Unit) =
    {
      Text(text = "Show toast")
    }

  internal val loadingPreviewButtonLabel: @Composable (RowScope.() -> Unit) =
    {
      Text(text = "Show toast")
    }
}
