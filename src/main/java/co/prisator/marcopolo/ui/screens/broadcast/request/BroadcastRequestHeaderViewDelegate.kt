package co.prisator.marcopolo.ui.screens.broadcast.request

/**
 * Receives the search field's full text after every change, and "" when the field is cleared.
 */
interface BroadcastRequestHeaderViewDelegate {
    fun onSearchTextChanged(text : String)
}
