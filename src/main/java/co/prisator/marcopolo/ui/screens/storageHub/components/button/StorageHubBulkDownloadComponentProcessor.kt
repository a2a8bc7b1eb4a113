/*
 * Derives the state of the download toolbar button from the current selection of message xids.
 * Each new selection set is checked against the repository, and the button is shown and enabled if
 * at least one xid resolves to a message that is not a note polo. A click goes straight to
 * onClickListener.
 */
package co.prisator.marcopolo.ui.screens.storageHub.components.button

import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.repository.message.MessageRepositoryIntf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class StorageHubBulkDownloadComponentProcessor(
    private val selectedMessages: StateFlow<Set<String>>,
    private val messageRepository: MessageRepositoryIntf,
    private val onClickListener: () -> Unit
) : StorageHubToolButtonComponentProcessor {
    private val button = StorageHubToolButtonComponentProcessor.ToolbarButton(
        R.string.storage_hub_download_button_text,
        R.drawable.ic_storage_hub_download,
        onClickListener
    )

    // The button is shown and enabled only when a selected message exists and is not a note polo
    override val buttonViewEntity: Flow<StorageHubToolButtonComponentProcessor.ButtonViewEntity> =
        selectedMessages
            .map { xids ->
                xids.any { xid ->
                    val room = messageRepository.getByXid(xid).firstOrNull()
                    // Only the first emission per xid is read. A missing message counts as not
                    // downloadable, so an empty selection, or one with only a note polo and a
                    // missing xid, hides the button.
                    room != null && !room.isNotePolo
                }
            }
            .map { isVisible ->
                StorageHubToolButtonComponentProcessor.ButtonViewEntity(button, isVisible, isVisible)
            }
}
