/*
 * Signs up, opens the Seconds tab, touches the friend-recorded notification switch, then polls the
 * server's Seconds notification settings until they read as off.
 */
package co.prisator.marcopolo.ui.screens.secondsv4

import android.widget.CompoundButton
import apiserver.ServerRule
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import java.net.URL
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Seconds settings, from the Seconds tab's settings button: turning off "a friend recorded" reaches the web service. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class SecondsSettingsJobTest {
    /**
     * One server serves the whole class, seeded with one subscription to a publisher's album;
     * SecondsSteps.openSecondsTab waits for home's tab bar to offer Seconds.
     */
    companion object {
        @JvmField
        @ClassRule
        val api = ServerRule { SecondsSteps.serverHoldsSubscription(it, "5b3c1f0e-grace", "Grace", "Hopper") }
    }

    @Test
    fun friendRecordedNotificationSettingIsSentToTheServer() {
        val home = FirstScreen.signUp()
        SecondsSteps.openSecondsTab(home)
        FirstScreen.touch(home.findViewById(R.id.settings_button)!!)
        FirstScreen.pump(2000)
        val switch = home.findViewById<CompoundButton>(R.id.switchNotifyWhenFriendRecordedSecond)!!
        // The switch must be shown and checked before the touch, so that the touch turns it off
        // rather than on.
        FirstScreen.waitFor("the friend-recorded switch to show, on") { switch.isShown && switch.isChecked }
        FirstScreen.touch(switch)
        FirstScreen.pump(2000)
        // Reads the endpoint over plain HTTP from the rule's base URL and passes only on the exact
        // body {"added":false}, so any different spacing or an extra key keeps the wait going.
        FirstScreen.waitFor("the web service to keep friend-recorded notifications off") { URL(api.server.baseUrl() + "me/settings/seconds/notifications").readText() == "{\"added\":false}" }
    }
}
