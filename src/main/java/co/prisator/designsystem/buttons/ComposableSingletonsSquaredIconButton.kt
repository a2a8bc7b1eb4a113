/*
 * Holds one shared composable lambda whose body ignores its composer and flags and emits nothing.
 */
package co.prisator.designsystem.buttons

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ktlint", "detekt")
internal val squaredIconButtonLambda: ComposableLambda =
    composableLambdaInstance(-1828016397, false) { _: Composer, _: Int -> }
