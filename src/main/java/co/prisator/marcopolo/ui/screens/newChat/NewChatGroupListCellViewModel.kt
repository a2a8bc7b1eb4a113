/*
 * Turns a Conversation into the title, subtitle and conversation properties a list row binds to,
 * and builds the intent that opens it on click. Broadcasts get a subtitle naming the owner. Other
 * conversations show last-activity text only if they were opened within `MAX_RECENT_DAYS`, and
 * otherwise get an empty subtitle, which the row hides.
 */
package co.prisator.marcopolo.ui.screens.newChat

import android.content.Context

import androidx.lifecycle.ViewModel

import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.rx.Property
import co.prisator.hbmx.PlatformKeyValueStore
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.utils.CoreNavigationHelpers
import co.prisator.marcopolo.utils.getTimeStampInSecondsFromXDaysAgo
import co.prisator.marcopolo.utils.StringUtils

class NewChatGroupListCellViewModel : ViewModel() {

    /**
     * Observed by the cell, so a `set` here updates the bound view.
     */
    var titleText: co.prisator.common.rx.Property<String?> = co.prisator.common.rx.Property<String?>(null)
    var subtext: co.prisator.common.rx.Property<String?> = co.prisator.common.rx.Property<String?>(null)
    var conversation: co.prisator.common.rx.Property<Conversation?> = Property(null)

    fun conversationConfig(
        convo: Conversation,
        context: Context
    ) {
        // The conversation is set first, so the avatar and broadcast icon update before the title
        // and subtitle.
        conversation.set(convo)
        titleText.set(convo.title)
        if (convo.isBroadcast) {
            val otherUser = convo.broadcastOwner
            // A broadcast with no owner gets an empty subtitle, not a label.
            if (otherUser != null) {
                // The current user sees the plain broadcast label. Anyone else sees a label filled
                // with the owner's short name.
                if (otherUser.isCurrentUser) {
                    subtext.set(context.getString(R.string.conversation_list_home_broadcast))
                } else {
                    val user = context.getString(R.string.conversation_list_home_broadcast_for_viewer, otherUser.shortName)
                    subtext.set(user)
                }
            } else {
                subtext.set("")
            }
        } else {
            val secsSinceLastActivity = convo.lastOpenedAtSec
            // Compares seconds to seconds. For example, opened 10 days ago is newer than the
            // 30-day cutoff and gets text, while opened 40 days ago falls below it and gets "".
            if (secsSinceLastActivity > getTimeStampInSecondsFromXDaysAgo(MAX_RECENT_DAYS)) {
                // if PRESENCE_DISABLED OR other participant hides active date
                // just generate the text for conversation active recently
                if (PlatformKeyValueStore.getInstance().getBoolean("HMBX_UMGR_PRESENCE_DISABLED") ||
                    (!convo.isGroup && convo.otherUser?.isActiveDateHidden == true)
                ) {
                    subtext.set(StringUtils.createApproximateLastSeenText(context, secsSinceLastActivity))
                } else {
                    subtext.set(
                        StringUtils.createLastSeenText(
                            context,
                            secsSinceLastActivity,
                            R.string.conversation_status_active_now,
                            R.string.conversation_status_active_ago
                        )
                    )
                }
            } else {
                subtext.set("")
            }
        }
    }

    /**
     * Always sends code 3 with a NEW_CHAT / NEW_CHAT_GROUP open context and the HOME root
     * configuration, whatever kind of conversation it is.
     */
    fun handleConversationClicked(
        conversation: Conversation,
        listener: NewChatListView.OnInteractionListener
    ) {
        val conversationOpenContext = ConversationOpenContext(
            SenderSourceOfInteraction.NEW_CHAT,
            AnalyticSchema.Properties.ConversationOpenSource.NEW_CHAT_GROUP
        )
        val data = CoreNavigationHelpers.createShowConversationIntent(
            conversation.id,
            conversationOpenContext,
            RootNavigationActivity.Configuration.HOME
        )
        listener.onConversationSelected(3, data)
    }

    /**
     * Holds the recency window used for the last-activity subtitle.
     */
    companion object {
        // in days
        const val MAX_RECENT_DAYS = 30
    }
}
