/*
 * Shows the header row above unregistered contacts: init inflates its layout into the cell, then
 * sets the title text from a string resource, resolving the lazy title view only after inflation
 * has created it.
 */
package co.prisator.marcopolo.ui.screens.friends

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import co.prisator.marcopolo.R

class AddFriendsUnregisteredHeaderCell(context: Context) : FrameLayout(context) {
    /**
     * Public but never set here, so its text and visibility come from the layout unless other code
     * changes them.
     */
    val showMessageView by showMessageView()

    val titleView by titleView()

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.add_friends_unregistered_header_cell, this, true)
        titleView.text = context.getString(R.string.sftr_add_friends_unregistered_header)
    }

    private fun showMessageView() = lazy { findViewById<TextView>(R.id.add_friends_unregistered_header_cell_show_message)!! }

    private fun titleView() = lazy { findViewById<TextView>(R.id.add_friends_unregistered_header_cell_title)!! }
}
