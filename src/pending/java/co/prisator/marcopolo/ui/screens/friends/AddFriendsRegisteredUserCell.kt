/*
 * Renders one registered user as a row in an add-friends list. The constructor inflates the cell
 * layout into itself, and child views are looked up lazily from that tree on first use. setUser
 * runs on the main thread and stores the user. It then fills the avatar and name, chooses what the
 * type and phone line shows, and sets the action label, color and enabled state. In dev builds it
 * also adds a marker. Clicks are routed to the inner root view, which carries the cell as its tag.
 */
package co.prisator.marcopolo.ui.screens.friends

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import co.prisator.hbmx.BuildFlavor
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageCellView
import co.prisator.marcopolo.utils.getColor

class AddFriendsRegisteredUserCell(
        context: Context
) : FrameLayout(context) {
    /**
     * Kept from the constructor for the string lookup and the conversation title built in setUser.
     */
    private val _context: Context

//region Views

    private val root by root()

    private val avatarView by avatarView()

    private val nameView by nameView()

    private val phoneView by phoneView()

    /**
     * These lazy lookups rely on init having inflated the layout first; before that findViewById
     * returns null and the !! throws.
     */
    private fun root() = lazy { findViewById<FrameLayout>(R.id.add_friends_registered_user_cell_root)!! }

    private fun avatarView() = lazy { findViewById<UserImageCellView>(R.id.add_friends_registered_user_cell_avatar)!! }

    private fun nameView() = textView(this, R.id.add_friends_registered_user_cell_name)

    private fun phoneView() = textView(this, R.id.add_friends_registered_user_cell_phone)

//endregion Views

    val _phoneLayoutParams: RelativeLayout.LayoutParams

    /**
     * Written by setUser; the user getter reads it behind a main-thread assertion.
     */
    var _user: User? = null

    init {
        _context = context

        val inflater = _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.add_friends_registered_user_cell, this, true)

        // Reading phoneView here resolves its lazy lookup, so this must follow inflation. The cast
        // requires the phone view's parent in the layout to be a RelativeLayout, or init throws.
        // The params object belongs to the phone view, so later margin changes act on it directly.
        _phoneLayoutParams = phoneView.layoutParams as RelativeLayout.LayoutParams
    }

    /**
     * Applies one enabled state to the cell and to each child it touches, so the whole row
     * switches together.
     */
    private fun setAllEnabled(enabled: Boolean) {
        this.isEnabled = enabled
        findViewById<FrameLayout>(R.id.add_friends_registered_user_cell_root)!!.isEnabled = enabled
        avatarView.isEnabled = enabled
        nameView.isEnabled = enabled
        phoneView.isEnabled = enabled
        findViewById<TextView>(R.id.add_friends_registered_user_cell_type)!!.isEnabled = enabled
        findViewById<TextView>(R.id.add_friends_registered_user_cell_action)!!.isEnabled = enabled
    }

    internal val user: User?
        get() {
            PlatformUtils.AssertMainThread()
            return _user
        }

    /**
     * The listener goes on the inner root rather than the cell itself. Tagging root with this lets
     * the listener get back to the cell, and its user, through the clicked view's tag.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        root.tag = this
        root.setOnClickListener(l)
    }

    internal fun setUser(user: User, mostRecentGroupConversation: Conversation?, alreadyAdded: Boolean) {
        PlatformUtils.AssertMainThread()
        _user = user

        avatarView.user = user
        nameView.text = user.fullName

        // There are three cases. A user who is not a contact and has no group conversation gets
        // the type and phone line hidden. A contact shows its phone type and formatted number with
        // a 16 px left margin. A non-contact with a conversation shows the "from" text and that
        // conversation's full title with an 8 px margin.
        if (!user.isContact && mostRecentGroupConversation == null) {
            findViewById<TextView>(R.id.add_friends_registered_user_cell_type)!!.visibility = View.GONE
            phoneView.visibility = View.GONE
        } else {
            if (user.isContact) {
                val type = user.phoneType
                // A null phone type clears the type view.
                if (type != null) {
                    findViewById<TextView>(R.id.add_friends_registered_user_cell_type)!!.text = type.toLowerCase()
                } else {
                    findViewById<TextView>(R.id.add_friends_registered_user_cell_type)!!.text = ""
                }

                _phoneLayoutParams.leftMargin = 16
                phoneView.text = user.formattedPhone
            } else {
                findViewById<TextView>(R.id.add_friends_registered_user_cell_type)!!.text = _context.getString(R.string.from_lower_case)

                _phoneLayoutParams.leftMargin = 8
                // This branch is reached only for a non-contact, and the first check then
                // guarantees the conversation is non-null.
                phoneView.text = mostRecentGroupConversation?.buildFullTitle(_context, false)
            }

            // Both visible cases restore visibility, because an earlier call may have hidden these
            // views with GONE.
            findViewById<TextView>(R.id.add_friends_registered_user_cell_type)!!.visibility = View.VISIBLE
            phoneView.visibility = View.VISIBLE
        }

        // Every branch sets text, color and enabled state, so each call fully overwrites what a
        // previous call left. For example, alreadyAdded=false with isLapsed=true gives the
        // unregistered-button label in the green color with the row enabled.
        if (alreadyAdded) {
            findViewById<TextView>(R.id.add_friends_registered_user_cell_action)!!.setText(R.string.added)
            findViewById<TextView>(R.id.add_friends_registered_user_cell_action)!!.setTextColor(getColor(R.color.font_gray))
            setAllEnabled(false)
        } else {
            if (user.isLapsed) {
                findViewById<TextView>(R.id.add_friends_registered_user_cell_action)!!.setText(R.string.add_friends_unregistered_button)
            } else {
                findViewById<TextView>(R.id.add_friends_registered_user_cell_action)!!.setText(R.string.add_friends_registered_button)
            }
            findViewById<TextView>(R.id.add_friends_registered_user_cell_action)!!.setTextColor(getColor(R.color.sub_green_button_text))
            setAllEnabled(true)
        }

        // Dev builds mark lapsed and L7-inactive users
        if (MPApplication._instance._environment.buildFlavor == BuildFlavor.DEV) {
            if (user.isLapsed) {
                findViewById<TextView>(R.id.add_friends_registered_user_cell_contact_info)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.add_friends_registered_user_cell_contact_info)!!.setTextColor(0xFFFF00FF.toInt())
                findViewById<TextView>(R.id.add_friends_registered_user_cell_contact_info)!!.text = "L"
            } else if (user.isL7inactive()) {
                findViewById<TextView>(R.id.add_friends_registered_user_cell_contact_info)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.add_friends_registered_user_cell_contact_info)!!.setTextColor(0xFFFF0000.toInt())
                findViewById<TextView>(R.id.add_friends_registered_user_cell_contact_info)!!.text = "L7I"
            } else {
                findViewById<TextView>(R.id.add_friends_registered_user_cell_contact_info)!!.visibility = View.INVISIBLE
            }
        }
    }
}

//region Helpers

private fun FrameLayout.textView(parent: FrameLayout, id: Int) = lazy { parent.findViewById<TextView>(id)!! }

//endregion Helpers
