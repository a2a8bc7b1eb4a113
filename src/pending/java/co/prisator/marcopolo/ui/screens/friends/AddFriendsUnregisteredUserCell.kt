/*
 * Renders one contact as an invite row. init inflates the layout into the cell and makes the cell
 * clickable, and child views are looked up lazily from that tree. Two main-thread setUser
 * overloads fill the avatar, name, contact score, phone type and number. Only the two-argument
 * overload also sets the action label, color and enabled state. Click listeners go to the inner
 * root view, which is tagged with the cell.
 */
package co.prisator.marcopolo.ui.screens.friends

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.widgets.ContactScoreView
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageCellView
import co.prisator.marcopolo.utils.getColor

class AddFriendsUnregisteredUserCell(
        context: Context
) : FrameLayout(context) {
    private val _context: Context

//region Views

    private val root by root()

    private val avatarView by avatarView()

    private val nameView by nameView()

    private val phoneView by phoneView()

    /**
     * Each lazy view resolves on first access, which must come after init's inflation or the !!
     * throws.
     */
    private fun root() = lazy { findViewById<FrameLayout>(R.id.add_friends_unregistered_user_cell_root)!! }

    private fun avatarView() = lazy { findViewById<UserImageCellView>(R.id.add_friends_unregistered_user_cell_avatar)!! }

    private fun nameView() = textView(this, R.id.add_friends_unregistered_user_cell_name)

    private fun phoneView() = textView(this, R.id.add_friends_unregistered_user_cell_phone)

//endregion Views

    var _user: User? = null

    init {
        _context = context

        val inflater = _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.add_friends_unregistered_user_cell, this, true)

        // This marks the cell itself clickable, while listeners passed to setOnClickListener are
        // attached to root instead.
        isClickable = true
    }

    private fun setAllEnabled(enabled: Boolean) {
        this.isEnabled = enabled

        findViewById<FrameLayout>(R.id.add_friends_unregistered_user_cell_root)!!.isEnabled = enabled
        avatarView.isEnabled = enabled
        nameView.isEnabled = enabled
        phoneView.isEnabled = enabled

        findViewById<TextView>(R.id.add_friends_unregistered_user_cell_type)!!.isEnabled = enabled
        findViewById<TextView>(R.id.add_friends_unregistered_user_cell_action)!!.isEnabled = enabled
    }

    internal val user: User?
        get() {
            PlatformUtils.AssertMainThread()
            return _user
        }

    /**
     * Tagging root with the cell lets the listener recover the cell and its user from the clicked
     * view.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        root.tag = this
        root.setOnClickListener(l)
    }

    internal fun setUser(user: User, alreadyInvited: Boolean) {
        PlatformUtils.AssertMainThread()
        _user = user

        avatarView.user = user
        nameView.text = user.getFullName()
        findViewById<ContactScoreView>(R.id.add_friends_unregistered_user_cell_contact_score)!!.setUser(user)

        // A null phone type clears the type view.
        val type = user.phoneType
        if (type != null) {
            findViewById<TextView>(R.id.add_friends_unregistered_user_cell_type)!!.text = type.toLowerCase()
        } else {
            findViewById<TextView>(R.id.add_friends_unregistered_user_cell_type)!!.text = ""
        }

        phoneView.text = user.getFormattedPhone()

        // Only an unregistered user who was already invited gets the done label in gray with the
        // row disabled. A registered user always gets the enabled invite label, even when
        // alreadyInvited is true.
        if (!user.isRegistered && alreadyInvited) {
            findViewById<TextView>(R.id.add_friends_unregistered_user_cell_action)!!.setText(R.string.add_friends_unregistered_button_done)
            findViewById<TextView>(R.id.add_friends_unregistered_user_cell_action)!!.setTextColor(getColor(R.color.font_gray))
            setAllEnabled(false)
        } else {
            findViewById<TextView>(R.id.add_friends_unregistered_user_cell_action)!!.setText(R.string.add_friends_unregistered_button)
            findViewById<TextView>(R.id.add_friends_unregistered_user_cell_action)!!.setTextColor(getColor(R.color.sub_blue_button_text))
            setAllEnabled(true)
        }
    }

    /**
     * Fills only the content views; the action text, color and enabled state stay as the layout or
     * an earlier call left them.
     */
    internal fun setUser(user: User) {
        PlatformUtils.AssertMainThread()
        _user = user

        avatarView.user = user
        nameView.text = user.getFullName()
        findViewById<ContactScoreView>(R.id.add_friends_unregistered_user_cell_contact_score)!!.setUser(user)

        val type = user.phoneType
        if (type != null) {
            findViewById<TextView>(R.id.add_friends_unregistered_user_cell_type)!!.text = type.toLowerCase()
        } else {
            findViewById<TextView>(R.id.add_friends_unregistered_user_cell_type)!!.text = ""
        }

        phoneView.text = user.getFormattedPhone()
    }
}

/**
 * File-private copy of the same lazy TextView lookup helper, throwing if the id is absent under
 * parent.
 */
private fun FrameLayout.textView(parent: FrameLayout, id: Int) = lazy { parent.findViewById<TextView>(id)!! }
