package co.prisator.conversationscreen.widgets

import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable

// Draws nothing for the given slider state
internal val scrubberLambda: @Composable (SliderState) -> Unit = { _ ->
}
