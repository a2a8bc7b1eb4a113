/*
 * Callbacks the archive view model makes. They are invoked synchronously from its methods, so load
 * and thaw callbacks arrive on the worker thread that started them.
 */
package co.prisator.marcopolo.ui.screens.conversationArchive

interface ConversationArchiveViewModelDelegate {

    /**
     * Receives one page of cells, sorted newest first. The list may be empty.
     */
    fun onLoadMoreMessagesFinish(
        messages: List<ConversationGridCellViewModel>
    )

    fun onLoadMoreMessagesNextPageStart()
    fun onLoadMoreMessagesNextPageFail()
    fun onInitialLoadMoreMessagesStart()

    fun onRequestThawStart()
    fun onRequestThawFinish()
    fun onRequestThawLimitExceededError()
    fun onRequestThawNetworkError()
    fun onRequestThawGenericError()

    fun onBackOutOfArchive()
    fun onBackOutOfPoloPlayback()
}
