/*
 * One pending invitee in the add-friends list. Assigning user fills the avatar, the full name and
 * a since-text derived from the invite send time. A click listener is attached to the inner root
 * view, which is tagged with this cell so the handler can get back to it.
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
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageCellView
import co.prisator.marcopolo.utils.StringUtils

class AddFriendsPendingUserCell(
    private val _context: Context
) : FrameLayout(_context) {
    /**
     * Backing field; user reads and writes it only on the main thread.
     */
    private var _user: User? = null

    private val root: View by lazy {
        findViewById<FrameLayout>(R.id.add_friends_pending_user_cell_root)!!
    }

    private val avatarView: UserImageCellView by lazy {
        findViewById<UserImageCellView>(R.id.add_friends_pending_user_cell_avatar)!!
    }

    private val nameView: TextView by lazy {
        findViewById<TextView>(R.id.add_friends_pending_user_cell_name)!!
    }

    internal var user: User?
        get() {
            PlatformUtils.AssertMainThread()
            return _user
        }
        set(value) {
            PlatformUtils.AssertMainThread()
            _user = value
            // Null only clears the stored user; the views keep whatever was last shown.
            if (value == null) {
                return
            }

            avatarView.setUser(value)

            nameView.text = value.fullName

            // Built from inviteSentAtSec, with the "now" and "ago" strings handed to StringUtils.
            val sinceText = StringUtils.createLastSeenText(
                _context,
                value.inviteSentAtSec,
                R.string.add_friends_pending_since_now,
                R.string.add_friends_pending_since_ago
            )

            val dateView = findViewById<TextView>(R.id.add_friends_pending_user_cell_since)!!
            dateView.text = sinceText
        }

    override fun setOnClickListener(l: OnClickListener?) {
        // Tag lets a shared listener find this cell from the clicked view.
        root.tag = this
        root.setOnClickListener(l)
    }

    init {
        (_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.add_friends_pending_user_cell, this, true)

        // Without this, the outer frame itself would not be clickable.
        isClickable = true
    }
}
