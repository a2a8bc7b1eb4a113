/*
 * Loads the message for the playback screen and turns it into header text. Assigning messageId
 * starts an asynchronous query by xid. Its completion stores the message, publishes the creator
 * and conversation line and a formatted date, and asks the delegate to play if the screen is
 * active. didBecomeActive also plays a message that has already loaded, so playback begins at
 * whichever comes later, the query or activation, and again on each later activation.
 */
package co.prisator.marcopolo.ui.screens.player

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.utils.currentUser
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class MessagePlaybackActivityViewModel(val app: Application) : AndroidViewModel(app) {

    /**
     * The getter does not return the assigned id; it returns the xid of the loaded message, or an
     * empty string until the query has completed.
     */
    var messageId: String
        get() {
            val retId = message?.xid
            return retId ?: ""
        }
        set(id) {
            getMessage(id)
        }

    val mainHeader: LiveData<String>
        get() = _mainHeader
    val subHeader: LiveData<String>
        get() = _subHeader

    var delegate: Delegate? = null
    var message: Message? = null
    private val _mainHeader = MutableLiveData<String>()
    private val _subHeader = MutableLiveData<String>()
    /**
     * Set only by the activation callbacks. It decides whether query completion may start playback
     * immediately.
     */
    private var active = false

    fun didBecomeActive() {
        active = true
        val currentMessage = message
        val currentDelegate = delegate
        // Playback starts here, or where the query completes once the screen is already active.
        if (currentMessage !== null && currentDelegate !== null) {
            currentDelegate.play(currentMessage)
        }
    }

    fun willBecomeInactive() {
        active = false
    }

    fun onCloseButtonPressed() {
        delegate?.let { it.close() }
    }

    @SuppressLint("CheckResult")
    private fun getMessage(messageId: String) {
        // The completion callback sets LiveData values directly, which LiveData allows only on the
        // main thread. The query result must be non-null for the header code.
        Message.queryByXid(messageId)
            .completeOnMain {
                message = it
                _mainHeader.value = getMainHeader(it!!)
                _subHeader.value = getFormattedDate(it)
                if (active) delegate?.play(it)
            }
    }

    private fun getMainHeader(message: Message): String {
        // When the creator is the current user, the "you" string is formatted with their full
        // name. Otherwise the full name is used as is.
        val firstPart = if (message.creator.isCurrentUser) {
            app.getString(R.string.bookmarked_polos_user_name_you, message.creator.fullName)
        } else {
            message.creator.fullName
        }
        // The two parts are joined by a space, so an empty description leaves a trailing space.
        return firstPart + " " + getConversationDescription(message)
    }

    private fun getConversationDescription(message: Message): String {
        // For a group conversation, only an empty title, not a null one, switches to the
        // comma-joined member names. A member with no user adds an empty segment.
        if (message.conversation != null && message.conversation.isGroup) {
            return if (message.conversation?.title?.isEmpty() == true) {
                app.getString(
                    R.string.bookmarked_polos_conversation_desc,
                    message.conversation.conversationUsers.joinToString(",") { it.user?.fullName ?: "" }
                )
            } else {
                app.getString(R.string.bookmarked_polos_conversation_desc, message.conversation.title)
            }
        }

        // For a non-group conversation, the first member who is not the creator decides the text:
        // the "you" string if that member is the current user, otherwise their name. If no such
        // member exists, the result is empty.
        for (conversationUser in message.conversation.conversationUsers) {
            if (conversationUser.user.xid != message.creator.xid) {
                val currentUserXid = ApplicationIntf.getUserManager()?.currentUser?.xid
                if (currentUserXid == conversationUser.user?.xid) {
                    return app.getString(R.string.bookmarked_polos_conversation_desc_you)
                }

                return app.getString(
                    R.string.bookmarked_polos_conversation_desc,
                    conversationUser.user?.fullName
                )
            }
        }

        return ""
    }

    /**
     * Uses the default time zone and locale. "Today" requires both the day-of-year and the year to
     * match. Other dates in the current year omit the year and the zero-padding of the day.
     */
    private fun getFormattedDate(message: Message): String {
        // Get calendar set to current date and time
        val c = Calendar.getInstance()
        val messageTimestamp = Calendar.getInstance()
        messageTimestamp.time = Date(message.createdAt.toEpochMilli())
        // If message is from current day
        if (c.get(Calendar.DAY_OF_YEAR) == messageTimestamp.get(Calendar.DAY_OF_YEAR) &&
            c.get(Calendar.YEAR) == messageTimestamp.get(Calendar.YEAR)
        ) {
            return app.getString(R.string.bookmarked_polos_timestamp_today)
        }
        // if message is from current year
        return if (messageTimestamp.get(Calendar.YEAR) == c.get(Calendar.YEAR)) {
            SimpleDateFormat("MMM d hh:mm a").format(messageTimestamp.time)
        } else {
            SimpleDateFormat("MMM dd, yyyy hh:mm a").format(messageTimestamp.time)
        }
    }

    /**
     * Implemented by the activity: close finishes it, and play hands the message to the playback
     * controller.
     */
    interface Delegate {
        fun close()
        fun play(message: Message)
    }
}
