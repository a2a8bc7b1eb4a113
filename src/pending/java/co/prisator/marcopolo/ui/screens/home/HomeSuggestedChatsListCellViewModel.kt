/*
 * Turns a suggested user and a ViewConfig into observable display values for one list row, and
 * builds the conversation intent when the row is tapped. config records the section and writes the
 * name, subtitle text and colour, user, badge and badge style, and a bound view reacts to each
 * set. handleSuggestedUserClicked gets or creates a conversation with the user. It logs a tap
 * event for the three suggested-tab locations and passes the resulting intent to the listener.
 */
package co.prisator.marcopolo.ui.screens.home

import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import androidx.lifecycle.ViewModel
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.Property
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.conversation.ConversationOpenContext
import co.prisator.marcopolo.ui.screens.home.main.temp.OnHomeInteractionListener
import co.prisator.marcopolo.utils.CoreNavigationHelpers
import co.prisator.marcopolo.utils.StringUtils

class HomeSuggestedChatsListCellViewModel : ViewModel() {

    enum class ViewConfig {
        RECENTLY_ACTIVE,
        RECENTLY_JOINED,
        BIRTHDAY
    }

    enum class BadgeStyle {
        NEW,
        NUMBER
    }

    /**
     * These are the properties a view binds to, and the defaults hold until config runs.
     */
    var userName = Property<String?>(null)
    var lastActive = Property<String?>(null)
    var subtextColor = Property<Int>(R.color.font_lighter_dark_gray)
    var user = Property<User?>(null)
    var badge = Property(false)
    var badgeStyle = Property(BadgeStyle.NEW)

    /***
     * Properties
     */

    private lateinit var _config: ViewConfig
    /**
     * Reading this before config has run throws, because _config is lateinit.
     */
    val config: ViewConfig
        get() {
            return _config
        }

    /**
     * Every branch sets all six properties, so values from a previous user do not linger on a
     * reused row.
     */
    fun config(user: User, context: Context, config: ViewConfig, suggestedTopTabLastViewMs: Long?) {
        _config = config
        when (config) {
            ViewConfig.BIRTHDAY -> {
                userName.set(user.fullName)
                // The badge shows only when a last-view time is given and it was not today. For
                // example, a last view yesterday gives true, a last view earlier today gives
                // false, and null gives false.
                val isNewBirthday = suggestedTopTabLastViewMs?.let {
                    DateUtils.isToday(it).not()
                } ?: false
                badge.set(isNewBirthday)
                // Only birthdays set NUMBER; other configs set NEW.
                badgeStyle.set(BadgeStyle.NUMBER)
                this.user.set(user)
                // The subtitle uses the wish_happy_birthday format from the application's context,
                // filled with the user's short name.
                lastActive.set(String.format(MPApplication.getInstance().baseContext.getString(R.string.wish_happy_birthday), user.shortName))
                subtextColor.set(R.color.summer_sky)
            }
            ViewConfig.RECENTLY_JOINED -> {
                lastActive.set(StringUtils.createApproximateJoinedText(context, user.signupDateSec))
                userName.set(user.fullName)
                this.user.set(user)
                val isJustJoined = suggestedTopTabLastViewMs?.let {
                    // Signup time is in seconds and the last view is in milliseconds, so it is
                    // scaled first. For example, a signup at 1,700,000,000 s becomes
                    // 1,700,000,000,000 ms and gets the badge only if that is after the last view.
                    val milliseconds = user.signupDateSec * 1000
                    milliseconds > it
                } ?: false // never viewed, so nothing is new
                badge.set(isJustJoined)
                badgeStyle.set(BadgeStyle.NEW)
                subtextColor.set(R.color.font_lighter_dark_gray)
            }
            ViewConfig.RECENTLY_ACTIVE -> {
                userName.set(user.fullName)
                // Recently active rows never show a badge.
                badge.set(false)
                badgeStyle.set(BadgeStyle.NEW)
                subtextColor.set(R.color.font_lighter_dark_gray)
                this.user.set(user)
                // lastSeenAt is turned into epoch seconds to build the approximate last-seen text.
                lastActive.set(StringUtils.createApproximateLastSeenText(context, user.lastSeenAt.epochSecond))
            }
        }
    }

    /***
     * Internal
     */

    private fun getShowConversationIntent(user: User, creationLocation: ConversationCreationLocation, inviteSource: SenderSourceOfInteraction): Intent {
        val conversation = Conversation.queryOrCreateByRecipient(user, false, creationLocation).synchronouslyOnMain

        // Only the three suggested-tab locations log a tap, and any other location logs nothing. A
        // null xid is logged as an empty string.
        when (creationLocation) {
            ConversationCreationLocation.SUGGESTED_TAB_RECENTLY_JOINED -> {
                SuggestedChatsAnalytics().tapRecentlyJoinedUser(conversation.xid ?: "")
            }
            ConversationCreationLocation.SUGGESTED_TAB_TODAYS_BIRTHDAYS -> {
                SuggestedChatsAnalytics().tapTodaysBirthdaysUser(conversation.xid ?: "")
            }
            ConversationCreationLocation.SUGGESTED_TAB_RECENTLY_ACTIVE -> {
                SuggestedChatsAnalytics().tapRecentlyActiveUser(conversation.xid ?: "")
            }
            else -> {}
        }

        // The intent opens the conversation by its id. It tags the open as coming from home
        // suggested chats with the given invite source, and passes RootNavigationActivity's HOME
        // configuration.
        return CoreNavigationHelpers.createShowConversationIntent(
            conversation.id,
            ConversationOpenContext(inviteSource, AnalyticSchema.Properties.ConversationOpenSource.HOME_CHATS_SUGGESTED),
            RootNavigationActivity.Configuration.HOME
        )
    }

    fun handleSuggestedUserClicked(user: User, creationLocation: ConversationCreationLocation, inviteSource: SenderSourceOfInteraction, listener: OnHomeInteractionListener?) {
        // When the listener is null, the safe call skips its argument, so no conversation is
        // queried, no tap is logged and no intent is built.
        listener?.onSuggestedContactSelected(3, getShowConversationIntent(user, creationLocation, inviteSource))
    }
}
