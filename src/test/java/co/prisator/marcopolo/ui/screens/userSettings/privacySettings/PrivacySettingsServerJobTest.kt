/*
 * Drives the privacy settings screen end to end against the shared test server. It first stores a
 * one-to-one conversation through the sync manager, so the app has a friend to offer. It then
 * opens Settings, taps the privacy row and flips the transcription header's switch. Next it polls
 * the server's privacy JSON for the disabled flag. Last, it scrolls to the "restrict specific
 * people" row, taps that row's switch and waits for the friend's full name to appear in the
 * picker.
 */
package co.prisator.marcopolo.ui.screens.userSettings.privacySettings

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import apiserver.ServerRule
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.PrivacySettingSectionHeaderViewBinding
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.services.ConversationSyncManager
import co.prisator.marcopolo.ui.screens.userSettings.SettingsTab
import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.PrivacySettingsViewModel.GroupedSection.TRANSCRIPT_OPT_OUT
import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.views.PrivacySettingSectionHeaderView
import com.xwray.groupie.viewbinding.GroupieViewHolder
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * From the Settings tab's privacy row, "disable transcription" is kept on the web service (its stand-in); restricting
 * specific people opens the picker, which offers the friend of a 1:1.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class PrivacySettingsServerJobTest {
    companion object {
        @JvmField
        @ClassRule
        val api = ServerRule()
    }

    @Test
    fun disablingTranscriptionIsStoredByTheServer() {
        val home = FirstScreen.signUp()
        // what the sync stores: a 1:1 with Grace
        Thread {
            // modified_at is in seconds, since milliseconds are divided by 1000. The members are
            // the current user and one registered friend, which makes it a one-to-one
            // conversation.
            ConversationSyncManager().processConversation("c-grace", JSONObject()
                .put("conversation_id", "c-grace").put("modified_at", System.currentTimeMillis() / 1000)
                .put("members", JSONArray().put(JSONObject().put("user_id", User.currentUserXID()))
                    .put(JSONObject().put("user_id", "u-grace").put("first_name", "Grace").put("last_name", "Hopper").put("is_registered", true)))
                .toString())
        }.apply { start(); while (isAlive) FirstScreen.pump(50) }
        SettingsTab.open(home)
        SettingsTab.tapView(home, home.getString(R.string.profile_privacy))
        val toggle = transcriptionToggle(home)
        // Transcription starts enabled, so the tap below is what sets the flag.
        assertFalse(toggle.isChecked)
        FirstScreen.touch(toggle)
        // Polls the raw response text for the exact JSON fragment, so the server's formatting must
        // match it, with no spaces.
        FirstScreen.waitFor("the web service to keep transcription disabled") { "\"transcript_disabled\":true" in URL(api.server.baseUrl() + "me/settings/privacy").readText() }

        // restricting specific people opens the picker, which offers Grace
        val restrict = home.getString(R.string.privacy_settings_restrict_specific_people_title)
        // scrollTo reports whether the title could be brought on screen.
        assertTrue(FirstScreen.scrollTo(home, restrict))
        var row: View? = FirstScreen.views(home.window.decorView).first { it is TextView && it.isShown && it.text.toString() == restrict }
        // Climbs from the title text up its parents to the first view that contains a
        // toggle_switch, which is the row that owns both.
        while (row != null && row.findViewById<View>(R.id.toggle_switch) == null) row = row.parent as? View
        FirstScreen.touch(row!!.findViewById<View>(R.id.toggle_switch)!!)
        FirstScreen.waitFor("the picker to offer Grace Hopper") { "Grace Hopper" in FirstScreen.texts(home.window.decorView) }
    }

    /** Finds the switch of the privacy screen's transcription section, as home's settings stack shows it. */
    private fun transcriptionToggle(home: Activity): SwitchCompat {
        // Keeps polling until the fragment, its list and the laid-out header are all present. Only
        // attached RecyclerView children are searched, so the transcription header must be on
        // screen. Its switch is read from the item's view binding.
        var toggle: SwitchCompat? = null
        FirstScreen.waitFor("the privacy screen's transcription switch") {
            val screen = (home as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<PrivacySettingsFragment>()
            val list: RecyclerView? = screen.firstOrNull()?.view?.findViewById(R.id.recycler_view)
            toggle = list?.children.orEmpty().mapNotNull { list!!.getChildViewHolder(it) as? GroupieViewHolder<*> }
                .firstOrNull { (it.item as? PrivacySettingSectionHeaderView)?.viewEntity?.section == TRANSCRIPT_OPT_OUT }
                ?.let { (it.binding as PrivacySettingSectionHeaderViewBinding).toggleSwitch }
            toggle != null
        }
        return toggle!!
    }
}
