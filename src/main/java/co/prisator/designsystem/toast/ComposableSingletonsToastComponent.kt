/*
 * Keeps two composable lambdas as single shared values: a 48dp spinner with a 3dp stroke for large
 * loading toasts, and a preview that stacks four ToastComponent calls in a column. The spinner
 * takes its color from LocalContentColor, so it follows whatever content color the surrounding
 * toast provides.
 */
@file:Suppress(
  "ClassName",
  "MagicNumber",
  "ktlint:standard:function-naming",
)

package co.prisator.designsystem.toast

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundMedium
import co.prisator.designsystem.common.UIText

/**
 * Each lambda is built once when the object initializes, so every reader gets the same instance.
 */
internal object ComposableSingletonsToastComponentKt {

  // Spinner shown inside a big loading toast.
  internal val bigLoadingSpinner: @Composable (ColumnScope.() -> Unit) =
    {
      CircularProgressIndicator(
        Modifier.size(48.dp),
        color = LocalContentColor.current,
        strokeWidth = 3.dp,
      )
    }

  // Preview listing one toast of each kind.
  internal val allToastKindsPreview: @Composable (() -> Unit) =
    {
      Column(
        modifier =
          Modifier
            .background(DesignKitTheme.colorScheme.backgroundMedium)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
      ) {
        // The column spaces the toasts 12dp apart on the backgroundMedium fill, so the four kinds
        // can be compared side by side.
        ToastComponent(toastState = ToastState.Text(UIText("HD Polo saved to device")))

        // Loading with a message, shown next to the bare Loading() below, which passes no text.
        ToastComponent(
          toastState =
            ToastState.Loading(
              text = UIText("Sending verification code"),
            ),
        )

        ToastComponent(toastState = ToastState.Loading())

        ToastComponent(toastState = ToastState.Success(UIText("Success")))
      }
    }
}
