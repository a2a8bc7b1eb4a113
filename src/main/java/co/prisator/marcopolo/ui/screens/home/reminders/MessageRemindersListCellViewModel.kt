package co.prisator.marcopolo.ui.screens.home.reminders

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

/**
 * Row state for one reminder message. configure() must run before getUserName(), because message
 * is lateinit and reading it earlier throws.
 */
class MessageRemindersListCellViewModel {
  // region Properties
  val video = Property<Video?>(null)
  val userName = Property<String?>(null)
  val conversationDescription = Property<String?>(null)
  val timeStamp = Property<String?>(null)
  val noteText = Property<String?>(null)
  val noteBackground = Property<NoteBackground?>(null)
  lateinit var message: Message
  val mode: Property<Mode?> = Property(null)
  val isBadgeVisible = Property(false)
  // endregion

  // region Enums
  enum class Mode {
    VIDEO, NOTE
  }
  // endregion

  // region Lifecycle
  fun configure(context: Context, message: Message) {
    // Assigned first, because getConversationDescription() reads this.message rather than the
    // parameter.
    this.message = message
    this.video.set(message.video)
    this.userName.set(message.creator.fullName)
    this.conversationDescription.set(getConversationDescription(context))
    this.timeStamp.set(getFormattedDate(context, message.createdAt.epochSecond))
    this.noteText.set(message.text)
    this.noteBackground.set(message.textBackground)
    // The badge stays on until the message has been viewed and its playback finished.
    isBadgeVisible.set(!message.isViewed || message.isPlaybackIncomplete)

    // A null or empty text makes the row a video. Any other text makes it a note.
    mode.set(
        when (message.text.isNullOrEmpty()) {
          true -> Mode.VIDEO
          false -> Mode.NOTE
        }
    )
  }
  // endregion

  /*
   For the current user we show "you" appended to their name
   so we can distinguish between the current user and any
   other user with the same name.
   */
  fun getUserName(context: Context, name: String): String {
    return when (message.creator.isCurrentUser) {
      true -> context.getString(R.string.bookmarked_polos_user_name_you, name)
      false -> name
    }
  }

  // "Today" for the current day, otherwise month and day, with the year
  // when the message is from another year.
  private fun getFormattedDate(context: Context, timeInSec: Long): String {
    val currentDate = Calendar.getInstance()
    // Date takes milliseconds, so 1,700,000,000 seconds becomes 1,700,000,000,000 ms.
    val messageDate = Calendar.getInstance().apply { time = Date(timeInSec * 1000) }
    // Both year and day-of-year must match. Day-of-year alone would also match the same day in
    // other years.
    return when {
      currentDate.get(Calendar.YEAR) == messageDate.get(Calendar.YEAR) &&
          currentDate.get(Calendar.DAY_OF_YEAR) == messageDate.get(Calendar.DAY_OF_YEAR) -> {
        context.getString(R.string.bookmarked_polos_timestamp_today)
      }
      messageDate.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR) -> {
        SimpleDateFormat("MMM d").format(messageDate.time)
      }
      else -> {
        // For other years the day is padded to two digits and the year is appended.
        SimpleDateFormat("MMM dd, yyyy").format(messageDate.time)
      }
    }
  }

  /*
    In the case of a group we show the group's title, or the
    conversation users joined together when the title is empty.
    Otherwise we describe the first conversation user other than the
    creator, showing "you" when that user is the current user.
   */
  private fun getConversationDescription(context: Context): String {
    // A null conversation compares as not equal to true, so it is treated as not a group.
    if (message.conversation?.isGroup == true) {
      if (message.conversation?.title.isNullOrEmpty()) {
        return context.getString(
            R.string.bookmarked_polos_conversation_desc,
            message.conversation.conversationUsers.joinToString(",") { it.user?.fullName.orEmpty() }
        )
      }
      return context.getString(R.string.bookmarked_polos_conversation_desc, message.conversation.title)
    }
    // The first user whose xid differs from the creator's decides the text. If every user is the
    // creator, or there are no users, the result is an empty string.
    message.conversation.conversationUsers.forEach { conversationUser ->
      if (conversationUser.user.xid != message.creator.xid) {
        return if (ApplicationIntf.getUserManager()?.getCurrentUser()?.xid == conversationUser.user?.xid) {
          context.getString(R.string.bookmarked_polos_conversation_desc_you)
        } else {
          context.getString(R.string.bookmarked_polos_conversation_desc, conversationUser.user?.fullName)
        }
      }
    }
    return ""
  }
}
