/*
 * Inflates the see-all-contacts header layout into this ConstraintLayout and sizes it to fill its
 * parent's width and wrap its content's height. The caller later passes a click handler to
 * setSeeAllButton, which also sets the button's label.
 */
package co.prisator.marcopolo.ui.screens.contacts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.constraintlayout.widget.ConstraintLayout

import co.prisator.marcopolo.R

class SeeAllContactsHeaderView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.see_all_contacts_header_view, this)

        // The cast is to a nullable type because a view that has not been added to a parent
        // usually has no layout params yet; in that case fresh ones are created instead.
        var layoutParams = layoutParams as LayoutParams?
        if (layoutParams == null) {
            layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        setLayoutParams(layoutParams)
    }

    /**
     * Lazy, so the lookup runs on the first call to setSeeAllButton, after the constructor has
     * inflated the layout; the !! throws if the id is missing.
     */
    private val seeAllBtn by lazy { findViewById<Button>(R.id.contacts_see_all_chats_btn)!! }

    fun setSeeAllButton(listener: View.OnClickListener) {
        seeAllBtn.text = context.getString(R.string.conversations_list_home_invites_see_all_contacts)
        seeAllBtn.setOnClickListener(listener)
    }
}
