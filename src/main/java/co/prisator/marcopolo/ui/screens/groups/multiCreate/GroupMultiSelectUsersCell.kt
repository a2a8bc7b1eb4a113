/*
 * Renders one selectable user row for group creation: a checkbox, an avatar, the user's name and
 * an optional two-part subtitle. Callers pick a Subtitle variant, often through makePhoneOrFrom,
 * and pass it to setUser. setUser fills the views and remembers the user for getUser. Each setUser
 * call rewrites the subtitle visibility, the text colour and, for most variants, the phone text's
 * margin, so a reused cell shows only the current user's subtitle. Selection flows through
 * setSelected to the checkbox.
 */
package co.prisator.marcopolo.ui.screens.groups.multiCreate

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.MainThread

import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.GroupMultiSelectUserCellBinding
import co.prisator.marcopolo.databinding.UserImageCellViewBinding
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.widgets.imageviews.setUser
import co.prisator.marcopolo.utils.getColor

import java.util.Locale

class GroupMultiSelectUsersCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {
    /**
     * Null until the first setUser call, so getUser can return null before then.
     */
    private var _user: User? = null
    private val _viewBinding: GroupMultiSelectUserCellBinding

    /**
     * Holds the phone text view's own layout params object, so changing leftMargin here moves that
     * view without assigning the params again.
     */
    private var phoneLayoutParams: LayoutParams? = null

    private val checkBox: CheckBox
        get() = _viewBinding.groupMultiSelectUserCellCheckbox

    private val userAvatar: UserImageCellViewBinding
        get() = _viewBinding.groupMultiSelectUserCellAvatar

    private val userNameText: TextView
        get() = _viewBinding.groupMultiSelectUserCellName

    private val phoneNumberText: TextView
        get() = _viewBinding.groupMultiSelectUserCellPhone

    private val typeText: TextView
        get() = _viewBinding.groupMultiSelectUserCellType

    /**
     * Chooses what the secondary line under the name shows; From carries the conversation whose
     * title is displayed.
     */
    sealed class Subtitle {
        object Phone : Subtitle()
        object FromRecent : Subtitle()
        data class From(val conversation: Conversation) : Subtitle()
        object None : Subtitle()
        object InvitePending : Subtitle()
        object AlreadyViewing : Subtitle()

        companion object {
            @JvmStatic
            fun makePhoneOrFrom(user: User, mostRecentGroupConversation: Conversation?): Subtitle {
                // Contact status wins over a conversation. A contact with a recent group
                // conversation gets Phone, a non-contact with one gets From, and a non-contact
                // with none gets None.
                return if (user.isContact) {
                    Phone
                } else if (mostRecentGroupConversation != null) {
                    From(mostRecentGroupConversation)
                } else {
                    None
                }
            }
        }
    }

    init {
        _viewBinding = GroupMultiSelectUserCellBinding
            .inflate(LayoutInflater.from(context), this, true)

        // Requires the phone text's params to be RelativeLayout params; any other type throws here
        // during construction.
        phoneLayoutParams = phoneNumberText.layoutParams as LayoutParams

        typeText.setTextColor(getColor(R.color.gull))
        phoneNumberText.setTextColor(getColor(R.color.gull))
    }

    @MainThread
    fun setUser(user: User, subtitle: Subtitle) {
        // Enforces the MainThread annotation at runtime, since view state and _user are changed
        // without any locking.
        PlatformUtils.AssertMainThread()

        _user = user
        userAvatar.setUser(user, false)
        userNameText.text = user.fullName

        // Reset on every call because InvitePending switches this text to another colour. Without
        // the reset, a recycled cell would keep that colour under other subtitles.
        typeText.setTextColor(getColor(R.color.black_primary_fifty_five_percent))

        // update subtitle
        when (subtitle) {
            is Subtitle.None -> {
                typeText.visibility = GONE
                phoneNumberText.visibility = GONE
            }
            is Subtitle.Phone -> {
                // Phone puts a 16 pixel left margin on the number, while the other visible
                // variants use 8. None leaves the margin as the previous call set it.
                phoneLayoutParams?.leftMargin = 16

                with (typeText) {
                    visibility = VISIBLE
                    // The phone type is shown lowercased, so a type of "Mobile" displays as
                    // "mobile". A null type leaves the text empty.
                    text = user.phoneType?.lowercase(Locale.getDefault())
                }

                with (phoneNumberText) {
                    visibility = VISIBLE
                    text = user.formattedPhone
                }
            }
            is Subtitle.From -> {
                phoneLayoutParams?.leftMargin = 8

                with (typeText) {
                    visibility = VISIBLE
                    // The qualified context is the cell's own; inside with(typeText) a plain
                    // context would resolve to the TextView's.
                    text = this@GroupMultiSelectUsersCell.context.getString(R.string.from_lower_case)
                }

                with (phoneNumberText) {
                    visibility = VISIBLE
                    text = subtitle.conversation.buildFullTitle()
                }
            }
            is Subtitle.FromRecent -> {
                phoneLayoutParams?.leftMargin = 8

                typeText.visibility = VISIBLE
                typeText.text = context.getString(R.string.subtitle_from_your_recent_chats)
                // This variant shows only the type line, so the number text is hidden.
                phoneNumberText.visibility = GONE
            }
            is Subtitle.AlreadyViewing -> {
                phoneLayoutParams?.leftMargin = 8

                typeText.visibility = VISIBLE
                typeText.text = context.getString(R.string.broadcast_already_viewing)
                phoneNumberText.visibility = GONE
            }
            is Subtitle.InvitePending -> {
                phoneLayoutParams?.leftMargin = 8

                with (typeText) {
                    visibility = VISIBLE
                    text = context.getString(R.string.broadcast_invite_pending)
                    setTextColor(getColor(R.color.light_blue_green))
                }

                phoneNumberText.visibility = GONE
            }
        }
    }

    @MainThread
    fun getUser(): User? {
        PlatformUtils.AssertMainThread()
        return _user
    }

    /**
     * Mirrors the row's selected state into the checkbox, setting both its selected and checked
     * flags.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        checkBox.isSelected = selected
        checkBox.isChecked = selected
    }
}
