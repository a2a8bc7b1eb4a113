/*
 * Supplies SuggestedContactViewEntity items to SuggestedContactViewHolder, diffing lists with
 * SuggestedContactViewEntityDiffCallback, and passes each holder's skip and invite taps on to
 * listeners set on the adapter.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

class SuggestedContactsAdapter:ListAdapter<SuggestedContactViewEntity,SuggestedContactViewHolder>(SuggestedContactViewEntityDiffCallback()) {
    private var onSkipClicked:((Int) -> Unit)? = null
    private var onInviteClicked:((Int) -> Unit)? = null


    /**
     * The lambdas read the adapter's fields when a tap happens, so listeners set after holders
     * exist still apply; while a listener is null, the tap is dropped.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestedContactViewHolder {
        return SuggestedContactViewHolder(
            parent = parent,
            onSkipClicked = {
                onSkipClicked?.invoke(it)
            },
            onInviteClicked = {
                onInviteClicked?.invoke(it)
            }
        )
    }

    override fun onBindViewHolder(
        holder: SuggestedContactViewHolder,
        position: Int
    ) {
        holder.configure(getItem(position))
    }

    fun setOnSkipClicked(listener: ((Int) -> Unit)?) { onSkipClicked = listener }
    fun setOnInviteClicked(listener: (Int) -> Unit) { onInviteClicked = listener }

}
