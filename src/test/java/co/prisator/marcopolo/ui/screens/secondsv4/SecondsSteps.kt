package co.prisator.marcopolo.ui.screens.secondsv4

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import apiserver.ApiServer
import apiserver.put
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.secondsv4.subscriptions.SecondsSubscriptionsFragment
import com.google.android.material.tabs.TabLayout
import org.robolectric.Shadows.shadowOf

/** A user's steps into Seconds, shared by the Seconds job tests. */
object SecondsSteps {
    /** The server holds the user's subscription to a publisher's album and the album's latest second. */
    fun serverHoldsSubscription(server: ApiServer, publisherXid: String, first: String, last: String) {
        server.put("seconds/subscriptions/$publisherXid", "{\"user_id\":\"$publisherXid\",\"added\":1700000000," +
            "\"first_name\":\"$first\",\"last_name\":\"$last\",\"is_registered\":true,\"was_ever_registered\":true," +
            "\"latest_second\":{\"second_id\":\"$publisherXid-second-1\",\"added\":1700000100}}")
    }

    /** Waits for home's tab bar to offer Seconds (once the app's Seconds refresh has run) and taps it. */
    fun openSecondsTab(home: Activity) {
        val tabs = home.findViewById<TabLayout>(R.id.nav_bottom_tabs)!!
        var seconds: TabLayout.Tab? = null
        FirstScreen.waitFor("home's tab bar to offer Seconds") {
            seconds = (0 until tabs.tabCount).mapNotNull { tabs.getTabAt(it) }.firstOrNull { tab ->
                val icon = tab.customView?.findViewById<ImageView>(R.id.tab_icon)?.drawable
                icon != null && shadowOf(icon).createdFromResId == R.drawable.ic_tab_seconds_plus
            }
            seconds != null
        }
        FirstScreen.touch(seconds!!.view)
        FirstScreen.pump()
        // the first visit's tooltips and welcome lie over the tab: the user closes them
        closeTooltips()
        closeWelcome()
    }

    /** Seconds' first-visit tooltips, shown over the tab: the user taps each one's "got it" (or close) button. */
    fun closeTooltips() {
        while (true) {
            val shown = FirstScreen.windows().flatMap { FirstScreen.views(it) }.filter { it.isShown }
            val button = shown.firstOrNull { it.id == R.id.buttonGotIt } ?: shown.firstOrNull { it.id == R.id.buttonClose } ?: return
            FirstScreen.touch(button)
        }
    }

    /** Seconds' welcome, shown over home on the first visit: the user closes it with its button. */
    fun closeWelcome() {
        FirstScreen.windows().firstNotNullOfOrNull { it.findViewById<View>(R.id.action_button)?.takeIf { button -> button.isShown } }
            ?.let { FirstScreen.touch(it) }
        FirstScreen.pump()
    }

    /** Opens Seconds and, with the tab's subscriptions button, its subscriptions list; returns the list. */
    fun openSubscriptions(home: Activity): SecondsSubscriptionsFragment {
        openSecondsTab(home)
        FirstScreen.touch(home.findViewById(R.id.subscription_button_fragment_view)!!)
        FirstScreen.pump(2000)
        return (home as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<SecondsSubscriptionsFragment>()
            .single()
    }
}
