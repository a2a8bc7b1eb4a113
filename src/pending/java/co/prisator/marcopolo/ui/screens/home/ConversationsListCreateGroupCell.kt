/*
 * Shows a list cell that invites the user to create a group. It inflates its layout into itself,
 * styles the header text, and sends taps on the root view to onCreateGroupClicked of the most
 * recently set listener. Until setClickListener is called, taps are ignored.
 */
package co.prisator.marcopolo.ui.screens.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.HomeConversationsListCreateGroupCellBinding

class ConversationsListCreateGroupCell @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConversationsListBaseCell(context, attrs) {
    private val _viewBinding = HomeConversationsListCreateGroupCellBinding.inflate(LayoutInflater.from(context), this, true)
    private var _clickListener: ConversationsListView.ClickListener? = null

    private val rootOfCell: View
        get() = _viewBinding.homeConversationsListCreateGroupCellRoot

    private val headerText: TextView
        get() = _viewBinding.homeGroupConversationsListCellName

    init {
        // This uses the blue header style, while the family group cell uses the plain header
        // style.
        headerText.setTextAppearance(context, R.style.list_cell_text_blue_header)

        rootOfCell.setOnClickListener { _clickListener?.onCreateGroupClicked() }
    }

    fun setClickListener(clickListener: ConversationsListView.ClickListener) {
        _clickListener = clickListener
    }
}
