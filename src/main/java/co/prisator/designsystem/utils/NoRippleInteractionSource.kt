package co.prisator.designsystem.utils

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * A [MutableInteractionSource] that never emits any interactions, so no ripple is shown.
 */
class NoRippleInteractionSource : MutableInteractionSource {
    /**
     * An empty flow means indications never see a press, hover or focus.
     */
    override val interactions: Flow<Interaction> = emptyFlow()
    override suspend fun emit(interaction: Interaction) {}
    /**
     * Returning true reports success, so callers do not fall back to the suspending emit.
     */
    override fun tryEmit(interaction: Interaction): Boolean {
        return true
    }
}
