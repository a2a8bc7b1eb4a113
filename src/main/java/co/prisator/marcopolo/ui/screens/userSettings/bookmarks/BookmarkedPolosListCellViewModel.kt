/*
 * Turns one Message into the display strings and the mode that a bookmark row shows. configure
 * stores the message and fills every property in one pass. getUserName and the description lookup
 * read that stored message, so configure must run first.
 */
package co.prisator.marcopolo.ui.screens.userSettings.bookmarks

import android.content.Context

import co.prisator.common.rx.Property
import co.prisator.datalayer.temp.NoteBackground
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.utils.getCurrentUser

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class BookmarkedPolosListCellViewModel {
    val video: Property<Video?> = Property(null)
    val userName: Property<String?> = Property(null)
    val timeStamp: Property<String?> = Property(null)
    val conversationDescription: Property<String?> = Property(null)
    val noteText: Property<String?> = Property(null)
    val noteBackground: Property<NoteBackground?> = Property(null)
    val mode: Property<Mode?> = Property(null)
    /**
     * Set only by configure; reading it before that throws.
     */
    lateinit var message: Message

    fun configure(context: Context, message: Message) {
        this.message = message
        video.set(message.video)
        userName.set(message.creator.fullName)
        conversationDescription.set(getConversationDescription(context))
        timeStamp.set(
            getFormattedDate(
                context,
                message.createdAt.epochSecond
            )
        )
        noteText.set(message.text)
        noteBackground.set(message.textBackground)
        // A message with null or empty text is shown as a video; any text makes it a note.
        mode.set(if (message.text.isNullOrEmpty()) Mode.VIDEO else Mode.NOTE)
    }

    fun getUserName(context: Context, name: String): String {
        // Only the current user's own messages get the name wrapped in the "you" string; all
        // others get the name unchanged.
        if (message.creator.isCurrentUser) {
            return context.getString(R.string.bookmarked_polos_user_name_you, name)
        }
        return name
    }

    private fun getFormattedDate(context: Context, timeInSec: Long): String {
        val today = Calendar.getInstance()
        val createdDate = Calendar.getInstance()
        // Epoch seconds become milliseconds, e.g. 1700000000 becomes 1700000000000.
        createdDate.time = Date(1000 * timeInSec)
        // "Today" needs both the day-of-year and the year to match, so day 40 of two different
        // years falls through to the dated formats.
        if (today[Calendar.DAY_OF_YEAR] == createdDate[Calendar.DAY_OF_YEAR] &&
            today[Calendar.YEAR] == createdDate[Calendar.YEAR]
        ) {
            return context.getString(R.string.bookmarked_polos_timestamp_today)
        } else if (createdDate[Calendar.YEAR] == today[Calendar.YEAR]) {
            // Same-year dates leave out the year. Older dates add a zero-padded day and the year.
            // Month names follow the default locale.
            return SimpleDateFormat("MMM d").format(createdDate.time)
        }
        return SimpleDateFormat("MMM dd, yyyy").format(createdDate.time)
    }

    private fun getConversationDescription(context: Context): String {
        val conversation = message.conversation
        // Three cases: an untitled group lists its members' names, a one-to-one conversation names
        // the other participant, and a titled group uses its title.
        if (conversation != null &&
            conversation.isGroup &&
            message.conversation?.title.isNullOrEmpty()
        ) {
            // Untitled group: list its members instead
            val convoUsers = message.conversation.conversationUsers
            return context.getString(
                R.string.bookmarked_polos_conversation_desc,
                convoUsers.joinToString(",") { it.user?.fullName ?: "" }
            )
        } else if (!message.conversation.isGroup) {
            // The first participant whose xid differs from the creator's is taken as the other
            // side. If that participant is the current user, the "you" text is shown. If no
            // participant differs, the result is empty.
            for (user in message.conversation.conversationUsers) {
                if (user.user.xid != message.creator.xid) {
                    val currentUser = ApplicationIntf.getUserManager()?.getCurrentUser()
                    if (currentUser?.xid == user.user?.xid) {
                        return context.getString(R.string.bookmarked_polos_conversation_desc_you)
                    }
                    return context.getString(R.string.bookmarked_polos_conversation_desc, user.user?.fullName)
                }
            }
            return ""
        } else {
            return context.getString(
                R.string.bookmarked_polos_conversation_desc,
                message.conversation.title
            )
        }
    }

    enum class Mode {
        VIDEO, NOTE;
    }
}
