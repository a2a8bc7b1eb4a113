package co.prisator.marcopolo.ui.screens.secondsv4

import android.view.View
import apiserver.ServerRule
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.conversation.ConversationSteps
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.secondsv4.subscriptions.SecondsSubscriptionItem
import com.xwray.groupie.GroupAdapter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A user whose account holds a subscription to a friend's Seconds album (on the web service's stand-in) gets the
 * Seconds tab once the app's Seconds refresh has read it; the tab's subscriptions button opens the list, which holds
 * the friend's album. Home's Seconds button, which the user then has, leaves home's chats to the finger: a chat's
 * row, touched, opens the chat.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class SecondsSubscriptionsJobTest {
    companion object {
        @JvmField
        @ClassRule
        val api = ServerRule { SecondsSteps.serverHoldsSubscription(it, "5b3c1f0e-grace", "Grace", "Hopper") }
    }

    @Test
    fun secondsTabOpensTheSubscriptions() {
        val home = FirstScreen.signUp(stored = {
            ConversationSteps.syncBookClub("m-milk", User.currentUserXID(), JSONObject().put("text", "Remember the milk"))
        }) as RootNavigationActivity
        FirstScreen.waitFor("home to lay out its Seconds button") { home.findViewById<View>(R.id.homeFabBackground)?.let { it.isShown && it.isLaidOut } == true }
        FirstScreen.tapOn(home, "Book club")
        FirstScreen.allowPermissions(home)
        FirstScreen.waitFor("Book club's conversation to open") { home.conversationFragment?.conversation?.xid == "c-books" }
        home.onBackPressedDispatcher.onBackPressed()
        FirstScreen.pump()
        val list = SecondsSteps.openSubscriptions(home)
        assertTrue(list.isVisible)
        // the list's rows: the friend's album, by the name that the subscription gives (one line each)
        val adapter = list.recyclerView.adapter as GroupAdapter<*>
        FirstScreen.waitFor("the list to hold the friend's album") { (0 until adapter.itemCount).any { adapter.getItem(it) is SecondsSubscriptionItem } }
        val rows = (0 until adapter.itemCount).map { adapter.getItem(it) }.filterIsInstance<SecondsSubscriptionItem>()
        assertEquals(listOf("Grace\nHopper"), rows.map { it.model!!.displayName })
    }
}
