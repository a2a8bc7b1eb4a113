/*
 * Shows a fixed suggested-friends header row: init inflates the layout into the cell, then sets
 * the title from a string resource, which resolves the lazy title view right after inflation
 * created it.
 */
package co.prisator.marcopolo.ui.screens.friends

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import co.prisator.marcopolo.R

class AddFriendsSuggestedHeaderCell(context: Context) : FrameLayout(context) {
    val titleView by titleView()

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.add_friends_suggested_header_cell, this, true)
        titleView.text = context.getString(R.string.sftr_suggested_friends)
    }

    private fun titleView() = lazy { findViewById<TextView>(R.id.add_friends_suggested_header_cell_text)!! }
}
