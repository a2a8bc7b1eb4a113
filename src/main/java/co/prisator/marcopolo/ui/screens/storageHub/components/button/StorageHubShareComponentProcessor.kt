/*
 * Turns the selection set into the share toolbar button's view state. Each emission of the
 * selection flow is mapped to a ButtonViewEntity that wraps one fixed button, with both flags set
 * from a single size check so they always change together.
 */
package co.prisator.marcopolo.ui.screens.storageHub.components.button

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.marcopolo.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

@StabilityInferred(parameters = 0)
class StorageHubShareComponentProcessor(
    private val selectedMessages: StateFlow<Set<String>>,
    private val onClickListener: () -> Unit,
) : StorageHubToolButtonComponentProcessor {

    /**
     * Built once per processor, so every emitted entity carries the same ToolbarButton and
     * listener. For example, selections of 0, 1 and 2 messages yield entities that differ only in
     * their flags: false, true, false.
     */
    private val button = StorageHubToolButtonComponentProcessor.ToolbarButton(
        label = R.string.storage_hub_share_button_text,
        icon = R.drawable.ic_storage_hub_share,
        clickListener = onClickListener
    )

    // Sharing is only possible with exactly one message selected
    override val buttonViewEntity: Flow<StorageHubToolButtonComponentProcessor.ButtonViewEntity> =
        selectedMessages.map { messages -> messages.size == 1 }
            .map { selected ->
                StorageHubToolButtonComponentProcessor.ButtonViewEntity(
                    button = button,
                    isActivated = selected,
                    isEnabled = selected
                )
            }
}
