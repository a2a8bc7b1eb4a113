/*
 * A list row view that inflates a layout holding a checkbox, a name label and a contact score,
 * fills them from a User, and mirrors the row's selected state onto the checkbox. Call setUser
 * before reading user, because the lateinit backing field throws until it is set. Both methods
 * assert the main thread.
 */
package co.prisator.marcopolo.ui.screens.fux

import android.content.Context
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView

import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.widgets.ContactScoreView

class FuxMultiSelectCell(context: Context) : RelativeLayout(context) {
    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.fux_multiselect_cell, this, true)
    }

    /**
     * These lazy lookups run on first use, after init has inflated the layout into this view, so
     * the ids can resolve.
     */
    private val checkBox by lazy { findViewById<CheckBox>(R.id.fux_multiselect_cell_checkbox)!! }
    private val userName by lazy { findViewById<TextView>(R.id.fux_multiselect_cell_name)!! }
    private val contactScore by lazy { findViewById<ContactScoreView>(R.id.fux_multiselect_cell_contact_score)!! }

    fun setUser(user: User) {
        PlatformUtils.AssertMainThread()
        _user = user
        userName.text = user.fullName
        contactScore.setUser(user)
    }

    override fun setSelected(value: Boolean) {
        super.setSelected(value)
        // Both the selected and the checked state are set, so the checkbox follows the row.
        checkBox.isSelected = value
        checkBox.isChecked = value
    }

    private lateinit var _user: User
    internal val user: User
        get() {
            PlatformUtils.AssertMainThread()
            return _user
        }
}
