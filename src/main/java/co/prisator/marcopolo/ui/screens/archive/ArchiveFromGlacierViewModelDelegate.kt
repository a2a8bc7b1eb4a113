/*
 * Callbacks through which ArchiveFromGlacierViewModel reports page loads, back navigation and thaw
 * progress, each on the thread that called the view model; start and finish calls bracket each
 * load and thaw request.
 */
package co.prisator.marcopolo.ui.screens.archive

import co.prisator.marcopolo.ui.screens.conversationArchive.ConversationGridCellViewModel

interface ArchiveFromGlacierViewModelDelegate {
    fun onLoadMoreMessagesFinish(archiveMessages: List<ConversationGridCellViewModel>)
    fun onBackOutOfArchive()
    fun onBackOutOfPoloPlayback()
    fun onRequestThawStart()
    fun onRequestThawFinish()
    fun onRequestThawLimitExceededError()
    fun onRequestThawNetworkError()
    fun onRequestThawGenericError()
    fun onInitialLoadMoreMessagesStart()
    fun onLoadMoreMessagesNextPageStart()
    fun onLoadMoreMessagesNextPageFail()
}
