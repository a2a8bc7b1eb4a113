package co.prisator.marcopolo.ui.screens.secondsv4

import apiserver.ServerRule
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.ui.screens.secondsv4.subscriptions.SecondsSubscriptionItem
import com.xwray.groupie.GroupAdapter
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
 * the friend's album.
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
        val home = FirstScreen.signUp()
        val list = SecondsSteps.openSubscriptions(home)
        assertTrue(list.isVisible)
        // the list's rows: the friend's album, by the name that the subscription gives (one line each)
        val adapter = list.recyclerView.adapter as GroupAdapter<*>
        FirstScreen.waitFor("the list to hold the friend's album") { (0 until adapter.itemCount).any { adapter.getItem(it) is SecondsSubscriptionItem } }
        val rows = (0 until adapter.itemCount).map { adapter.getItem(it) }.filterIsInstance<SecondsSubscriptionItem>()
        assertEquals(listOf("Grace\nHopper"), rows.map { it.model!!.displayName })
    }
}
