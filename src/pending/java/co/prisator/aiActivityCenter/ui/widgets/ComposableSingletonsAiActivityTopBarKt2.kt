/*
 * Renders AiActivityTopBar with a fixed title and remembered local flags: toggling unwatched mode
 * flips one flag, and marking all watched clears the other, which feeds isContentEmpty.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import co.prisator.designsystem.colorScheme

object ComposableSingletonsAiActivityTopBarKt2 {
    @JvmStatic
    @Composable
    public fun invoke() {
        val unwatched = remember { mutableStateOf(false) }
        // Starts true, so the bar first renders as if content were empty until marking all
        // watched.
        val markAllWatches = remember { mutableStateOf(true) }
        AiActivityTopBar(
            title = "Q2 planning",
            onClose = { },
            onToggleUnwatched = {
                unwatched.value = !unwatched.value
            },
            isContentEmpty = markAllWatches.value,
            modifier = Modifier.background(colorScheme.backgroundLight),
            onMarkAllWatched = { markAllWatches.value = false },
            isUnwatchedMode = unwatched.value
        )
    }
}
