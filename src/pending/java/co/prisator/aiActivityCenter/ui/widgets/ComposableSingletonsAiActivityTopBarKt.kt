/*
 * Stores three composable lambdas created once and reused: the mark-all-watched icon, the stateful
 * top-bar sample, and the close icon.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.runtime.Composable

internal object ComposableSingletonsAiActivityTopBarKt {
    internal val lambda659642119: @Composable () -> Unit = { AiActivityTopBarMarkAllWatchedIcon.invoke() }
    internal val lambda690201822: @Composable () -> Unit = { ComposableSingletonsAiActivityTopBarKt2.invoke() }
    internal val lambda740694111: @Composable () -> Unit = { AiActivityTopBarCloseIcon.invoke() }
}
