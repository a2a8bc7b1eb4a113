/*
 * Renders one picker row from a Conversation. setConversation keeps it for getConversation, shows
 * the avatar and broadcast marker, and fills the second line with the other user's phone for
 * one-on-one chats or a comma-separated member list for groups. Both accessors assert the main
 * thread.
 */
package co.prisator.marcopolo.ui.screens.conversationPicker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.MainThread
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.databinding.ConversationPickerCellBinding
import co.prisator.marcopolo.models.Conversation

class ConversationPickerCell(private val _context: Context) : RelativeLayout(_context) {
    private val _viewBinding =
        ConversationPickerCellBinding.inflate(LayoutInflater.from(_context), this, true)

    /**
     * Null until setConversation is first called.
     */
    private var _conversation: Conversation? = null

    @MainThread
    fun getConversation(): Conversation? {
        PlatformUtils.AssertMainThread()
        return _conversation
    }

    @MainThread
    fun setConversation(conversation: Conversation) {
        PlatformUtils.AssertMainThread()
        _conversation = conversation
        _viewBinding.conversationPickerCellAvatar.setConversation(conversation)
        _viewBinding.conversationPickerCellBroadcast.visibility =
            if (conversation.isBroadcast) View.VISIBLE else View.GONE
        if (conversation.isOneOnOne) {
            _viewBinding.conversationPickerCellName.text = conversation.buildFullTitle()

            // The phone line shows only when the other user exists and is a contact; every other
            // case hides it, so it never keeps a number from an earlier conversation set on this
            // cell.
            val otherUser = conversation.otherUser
            if (otherUser != null) {
                if (otherUser.isContact) {
                    _viewBinding.conversationPickerCellMembers.visibility = VISIBLE
                    _viewBinding.conversationPickerCellMembers.text = otherUser.formattedPhone
                } else {
                    _viewBinding.conversationPickerCellMembers.visibility = GONE
                }
            } else {
                _viewBinding.conversationPickerCellMembers.visibility = GONE
            }
        } else {
            _viewBinding.conversationPickerCellName.text = conversation.buildFullTitle()

            // Joins short names with ", " then trims the final separator: users Ann and Bo build
            // "Ann, Bo, " and end as "Ann, Bo"; with no users the text is empty but the line stays
            // visible.
            val sb = StringBuilder()
            for (user in conversation.users) {
                sb.append(user.shortName).append(", ")
            }
            if (sb.length >= 2) {
                sb.delete(sb.length - 2, sb.length)
            }

            _viewBinding.conversationPickerCellMembers.visibility = View.VISIBLE
            _viewBinding.conversationPickerCellMembers.text = sb.toString()
        }
    }

    /**
     * This block follows the binding property, so the binding is already inflated when it runs;
     * the checkbox is the visible selection marker here.
     */
    init {
        _viewBinding.conversationPickerCellAvatar.setAnimationEnabled(false)
        _viewBinding.conversationPickerCellSelectedCheckBox.visibility = View.VISIBLE
        _viewBinding.conversationPickerCellSelected.visibility = View.GONE
    }
}
