/*
 * Callable as a (String) -> Unit, passing each search string unchanged to the held activity.
 */
package co.prisator.marcopolo.ui.screens.broadcast.invite

/**
 * A reference to [BroadcastInviteViewersActivity.onSearchTextChanged].
 */
internal class SearchTextChangedReference(private val receiver: BroadcastInviteViewersActivity) : (String) -> Unit {
    override fun invoke(p0: String) = receiver.onSearchTextChanged(p0)
}
