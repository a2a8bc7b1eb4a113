package co.prisator.designsystem.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/**
 * This returns a Float in pixels, e.g. 8.dp at density 2.5 gives 20f.
 */
@Composable
fun Dp.dpToPx() = with(LocalDensity.current) { this@dpToPx.toPx() }

/**
 * This returns the size in dp, e.g. 20 at density 2.5 gives 8.dp.
 */
@Composable
fun Int.pxToDp(): Dp = with(LocalDensity.current) { this@pxToDp.toDp() }
