/*
 * Sends invitation notes to chosen contacts and picks which one-on-one conversations to preselect
 * in the picker. sendNote handles each user in its own background chain: look up the user's
 * subscription, mark it PENDING, get or create the conversation, create a blue note, then hand the
 * note to TransmissionManager for upload. A hidden subscription is unhidden instead of invited
 * again. getConversationListToPreselect blocks on the main thread while it queries all one-on-one
 * conversations.
 */
package co.prisator.marcopolo.ui.screens.seconds.onboarding.contactPicker

import androidx.lifecycle.ViewModel

import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.SecondsSubscriptionType
import co.prisator.marcopolo.Property
import co.prisator.marcopolo.hbmx.TransmissionManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.SecondsSubscription
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteBackground
import co.prisator.marcopolo.ui.screens.seconds.SecondsSubscriberController
import co.prisator.marcopolo.utils.currentUser

import rx.internal.util.SubscriptionList

class SecondsContactPickerActivityViewModel : ViewModel() {
    enum class ViewConfig {
        ONBOARDING,
        SETTINGS,
        REQUEST,
    }

    var secondsSubscriberController: SecondsSubscriberController? = null
    /**
     * Defaults to SETTINGS. These values mirror the cell view model's own ViewConfig enum, which
     * setViewConfig there maps by name.
     */
    var viewConfig = Property(ViewConfig.SETTINGS)
    var secondsControllerSubscriptions = SubscriptionList()

    fun sendNote(
        msg: String,
        users: List<User>,
        link: String
    ) {
        // padEnd(1, ' ') changes only an empty msg, turning it into a single space. A message like
        // "Hi" stays as it is, so text becomes "Hi" followed directly by link.
        val text = msg.padEnd(1, ' ') + link
        // send the note only to users without an active subscription; unhide hidden ones
        users.forEach { user ->
            SecondsSubscription.queryByUserId(user.id).completeInBackground { subscription ->
                if (subscription == null || subscription.deleted || subscription.subscriptionType == SecondsSubscriptionType.PENDING) {
                    // Blocks until the record is fetched or created, then stores it as PENDING
                    // before any note is built.
                    val secondsSub = SecondsSubscription.queryOrCreate(user).synchronouslyOnMain
                    secondsSub.subscriptionType = SecondsSubscriptionType.PENDING
                    secondsSub.update()

                    // start transfer of video
                    Conversation.queryOrCreateByRecipient(user).completeInBackground { conversation ->
                        if (conversation != null) {
                            Message.createNote(
                                conversation,
                                ApplicationIntf.getUserManager()?.currentUser,
                                text,
                                NoteBackground.Blue,
                                -1,
                            ).completeInBackground { message ->
                                if (message != null) {
                                    TransmissionManager.getInstance()
                                        .uploadVideo(message)
                                }
                            }
                        }
                    }
                } else if (subscription.hidden) {
                    ApplicationIntf.getSecondsDataLayer()!!
                        .secondOps!!.unhideSubscription(subscription)
                }
            }
        }
    }

    fun getConversationListToPreselect(): List<Conversation>? {
        val conversationList =
            Conversation.runQuery(Conversation.getAllOneOnOne()).synchronouslyOnMain
        // limit to 5 conversations to preselect
        return if (conversationList == null || conversationList.count() > 5) {
            null
        } else {
            conversationList
        }
    }
}
