/*
 * Inflates one stacked suggested-contact card and binds a SuggestedContactViewEntity to it. Skip
 * and invite taps report the id of the bound contact through the callbacks passed to the
 * constructor.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.StackedSuggestedContactsViewHolderBinding

class SuggestedContactViewHolder(
    parent:ViewGroup,
    val onSkipClicked:(userId:Int) -> Unit,
    val onInviteClicked:(userId:Int) -> Unit,
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.stacked_suggested_contacts_view_holder, parent, false)
){
    private val binding = StackedSuggestedContactsViewHolderBinding.bind(itemView)
    /**
     * Set by configure. It stays null until the first bind, so earlier taps do nothing. It is
     * overwritten on every rebind, so a recycled holder always reports its current contact.
     */
    private var contactID:Int? = null
    init {
        binding.textSkip.setOnClickListener{ contactID?.let { onSkipClicked.invoke(it) } }
        binding.textInvite.setOnClickListener{ contactID?.let { onInviteClicked.invoke(it) } }
    }

    fun configure(contact:SuggestedContactViewEntity){
        contactID = contact.id
        binding.textTitle.text = contact.title
        binding.textTitle.isVisible = contact.isFirstNameVisible()
        binding.textLastName.text = contact.lastName
        binding.textLastName.isVisible = contact.isLastNameVisible()

        // The placeholder is set before the URL, and photoURI may be null.
        binding.userImage.setPlaceHolder(contact.placeHolder)
        binding.userImage.setURL(contact.photoURI)

    }
}
