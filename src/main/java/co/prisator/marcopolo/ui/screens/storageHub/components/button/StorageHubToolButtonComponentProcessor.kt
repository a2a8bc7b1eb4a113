/*
 * Defines the toolbar button contract: a processor exposes a flow of view entities, each pairing a
 * fixed button description with its current state flags.
 */
package co.prisator.marcopolo.ui.screens.storageHub.components.button

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.coroutines.flow.Flow

interface StorageHubToolButtonComponentProcessor {
    val buttonViewEntity: Flow<ButtonViewEntity>

    /**
     * Label and icon hold Android resource ids, not resolved text or images.
     */
    @StabilityInferred(parameters = 1)
    data class ToolbarButton(
        @param:StringRes val label: Int,
        @param:DrawableRes val icon: Int,
        val clickListener: () -> Unit,
    )

    /**
     * The two flags are separate, so an implementation may set them independently.
     */
    @StabilityInferred(parameters = 1)
    data class ButtonViewEntity(
        val button: ToolbarButton,
        val isActivated: Boolean,
        val isEnabled: Boolean
    )
}
