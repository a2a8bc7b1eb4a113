/*
 * Four composable lambdas with empty bodies, each stored once so every read returns the same
 * instance, which renders nothing.
 */
@file:Suppress(
  "ClassName",
  "ktlint:standard:function-naming",
)

package co.prisator.designsystem.toast

import androidx.compose.runtime.Composable

internal object ComposableSingletonsToastHostScaffoldKt {

  internal val `lambda$_1402949052`: @Composable (() -> Unit) =
    { }

  internal val `lambda$_1341214924`: @Composable (() -> Unit) =
    { }

  internal val `lambda$_2117510315`: @Composable (() -> Unit) =
    { }

  internal val `lambda$_630157996`: @Composable (() -> Unit) =
    { }
}
