package co.prisator.conversationscreen.widgets

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable

// Draws nothing for the given slider state
@OptIn(ExperimentalMaterial3Api::class)
internal val scrubberLambda: @Composable (SliderState) -> Unit = { _ ->
}
