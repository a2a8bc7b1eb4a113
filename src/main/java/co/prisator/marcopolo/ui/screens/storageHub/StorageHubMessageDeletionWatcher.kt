package co.prisator.marcopolo.ui.screens.storageHub

import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.datalayer.repository.storageHub.StorageHubUseCases
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Fetches the deletions of an archive page when one of its messages is about to show, so Polos
 * deleted elsewhere drop out of the Storage Hub. Each conversation and archive mark is asked for
 * once per watcher; messages without an archive mark are skipped.
 */
class StorageHubMessageDeletionWatcher(
    private val storageHubUseCases: StorageHubUseCases = MPApplication.getInstance().appComponent.storageHubUseCases,
    private val coroutineScope: CoroutineScope = MPApplication.getInstance().appComponent.ioScope,
) {
    private val requestedArchiveMarks = mutableSetOf<Pair<Long, Long>>()

    fun onMessageWillShow(conversationId: Long, archiveMark: Long?) {
        if (archiveMark == null) return
        if (!requestedArchiveMarks.add(conversationId to archiveMark)) return
        coroutineScope.launch {
            storageHubUseCases.refreshDeletes(conversationId, archiveMark)
        }
    }
}
