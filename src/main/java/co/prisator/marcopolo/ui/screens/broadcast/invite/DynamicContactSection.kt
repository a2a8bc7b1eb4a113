/*
 * Turns a supplied header cell into a recycler section's header whose avatar shows the default
 * placeholder and whose root, when tapped, passes the message text currently shown to onClick.
 */
package co.prisator.marcopolo.ui.screens.broadcast.invite

import android.view.View
import android.widget.TextView
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.UserImageCellViewBinding
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import co.prisator.marcopolo.ui.recyclerAdapter.ViewCell
import co.prisator.marcopolo.ui.recyclerAdapter.ViewRecyclerAdapterSection
import co.prisator.marcopolo.ui.widgets.imageviews.setPlaceholder
import co.prisator.marcopolo.utils.UserUtils

class DynamicContactSection(
    adapter: SectionedRecyclerAdapter,
    headerCell: ViewCell,
    onClick: (String) -> Unit
) : ViewRecyclerAdapterSection(
        adapter,
        object : RecyclerAdapterSection.HeaderFactory() {
            override fun onCreateHeaderView(): View {
                return headerCell
            }
        }
    ) {

    // Looked up once; the !! throws if the header layout lacks this view, and the lookups below
    // behave the same.
    private val _messageTextView: TextView = headerCell.findViewById<TextView>(R.id.conversation_create_add_contact_cell_message)!!

    init {
        headerCell.findViewById<View>(R.id.conversation_create_add_contact_cell_root)!!
            .setOnClickListener { onClick(_messageTextView.text.toString()) }
        val userImageCellViewBinding = UserImageCellViewBinding.bind(
            headerCell.findViewById<View>(R.id.conversation_create_add_contact_cell_avatar)!!
        )
        userImageCellViewBinding.setPlaceholder(UserUtils.getDefaultUserAvatar(true))
    }

    // A null message clears the label, after which a tap passes an empty string.
    fun setMessage(message: String?) {
        _messageTextView.text = message
    }
}
