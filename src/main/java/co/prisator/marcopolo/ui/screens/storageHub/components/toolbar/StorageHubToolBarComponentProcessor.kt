/*
 * Produces the storage hub toolbar state as a flow by combining the shared view mode, whether the
 * conversation row is a broadcast and, when a feature flag is on, whether bulk-exportable messages
 * exist under the current sharing preferences. Each emission picks the navigation icon, builds the
 * conversation title and sets menu visibility. The view mode flow is passed in from outside and
 * can be changed by others. bulkSelectIconClicked writes to it, so toolbarViewEntity emits again
 * with the close icon.
 */
package co.prisator.marcopolo.ui.screens.storageHub.components.toolbar

import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversation.domain.ConversationTitleBuilder
import co.prisator.marcopolo.R
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubToolbarViewEntity
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubViewModel
import co.prisator.marcopolo.ui.screens.storageHub.bulkExport.StorageHubBulkExportUseCases
import co.prisator.marcopolo.ui.screens.storageHub.core.domain.ConversationUserSharingPreferencesUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class StorageHubToolBarComponentProcessor(
    private val conversationId: Long,
    private val viewMode: MutableStateFlow<StorageHubViewModel.ViewMode>,
    private val conversationTitleBuilder: ConversationTitleBuilder,
    private val userSharingPreferencesUseCase: ConversationUserSharingPreferencesUseCase,
    private val bulkExportUseCases: StorageHubBulkExportUseCases,
    private val conversationDao: ConversationDao,
) {
    /**
     * A missing conversation row (null) counts as not a broadcast. distinctUntilChanged stops
     * other row updates from re-running the combine and its title lookup.
     */
    private val conversationIsSharecast = conversationDao
        .getById(conversationId)
        .map { room ->
            room?.isBroadcast ?: false
        }.distinctUntilChanged()

    /**
     * transformLatest cancels the running export check whenever the preferences change, so only
     * the check for the newest preferences emits.
     */
    private val hasBulkExportableMessages: Flow<Boolean> = userSharingPreferencesUseCase
        .preferences
        .transformLatest { preferences ->
            emitAll(
                bulkExportUseCases.hasBulkExportableMessages(
                    conversationId,
                    preferences,
                ),
            )
        }

    /**
     * The feature flag is read once, on first access, so a later flag change does not switch this
     * instance to the other branch.
     */
    val toolbarViewEntity by lazy {
        if (FeatureManager.storageHubBulkExportVisiblityChecksAndroid.get()) {
            // combine emits nothing until all three flows have emitted once, so a slow export
            // check delays the whole toolbar.
            combine(
                viewMode,
                conversationIsSharecast,
                hasBulkExportableMessages,
            ) { viewMode, isSharecast, hasBulkExportableMessages ->
                val iconResId = when (viewMode) {
                    StorageHubViewModel.ViewMode.ViewMessage -> R.drawable.chevron_left
                    StorageHubViewModel.ViewMode.BulkSelect -> R.drawable.ic_storage_hub_close
                }
                val title = conversationTitle()

                // The title and the menu items show only in ViewMessage mode.
                StorageHubToolbarViewEntity(
                    navigationIcon = iconResId,
                    title = title,
                    showTitle = viewMode == StorageHubViewModel.ViewMode.ViewMessage,
                    showBulkSelectMenu = viewMode == StorageHubViewModel.ViewMode.ViewMessage && !isSharecast && hasBulkExportableMessages,
                    showBulkExportMenu = viewMode == StorageHubViewModel.ViewMode.ViewMessage && !isSharecast && hasBulkExportableMessages,
                )
            }
        } else {
            // Without the flag, menu visibility depends only on the view mode and the broadcast
            // status.
            combine(
                viewMode,
                conversationIsSharecast,
            ) { viewMode, isSharecast ->
                val iconResId = when (viewMode) {
                    StorageHubViewModel.ViewMode.ViewMessage -> R.drawable.chevron_left
                    StorageHubViewModel.ViewMode.BulkSelect -> R.drawable.ic_storage_hub_close
                }
                val title = conversationTitle()

                StorageHubToolbarViewEntity(
                    navigationIcon = iconResId,
                    title = title,
                    showTitle = viewMode == StorageHubViewModel.ViewMode.ViewMessage,
                    showBulkSelectMenu = viewMode == StorageHubViewModel.ViewMode.ViewMessage && !isSharecast,
                    showBulkExportMenu = viewMode == StorageHubViewModel.ViewMode.ViewMessage && !isSharecast,
                )
            }
        }
    }

    /**
     * A null result from the title builder becomes an empty title.
     */
    private suspend fun conversationTitle(): String = conversationTitleBuilder.build(
        conversationId = conversationId,
        stopOnNoUserTitle = false,
    ) ?: ""

    /**
     * This only enters BulkSelect. Nothing in this class switches back to ViewMessage.
     */
    fun bulkSelectIconClicked(){
        viewMode.value = StorageHubViewModel.ViewMode.BulkSelect
    }
}
