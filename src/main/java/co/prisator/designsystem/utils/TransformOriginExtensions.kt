/*
 * Adds pivot points at the vertical middle of the left (0) and right (1) edges.
 */
package co.prisator.designsystem.utils

import androidx.compose.ui.graphics.TransformOrigin

val TransformOrigin.Companion.StartCenter get() = TransformOrigin(0f, 0.5f)
val TransformOrigin.Companion.EndCenter get() = TransformOrigin(1f, 0.5f)
