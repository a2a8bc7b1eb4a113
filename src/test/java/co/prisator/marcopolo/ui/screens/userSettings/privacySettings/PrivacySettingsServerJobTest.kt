package co.prisator.marcopolo.ui.screens.userSettings.privacySettings

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.PrivacySettingSectionHeaderViewBinding
import co.prisator.marcopolo.datalayer.service.privacySettings.SettingsServices
import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.PrivacySettingsViewModel.GroupedSection.TRANSCRIPT_OPT_OUT
import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.views.PrivacySettingSectionHeaderView
import com.xwray.groupie.viewbinding.GroupieViewHolder
import java.net.URL
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The privacy settings screen keeps "disable transcription" on the web service (its stand-in) and reads it back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class PrivacySettingsServerJobTest {
    companion object {
        private lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ApiServer.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    /** Hosts the screen as RootNavigationActivity does, until a signed-in start can reach it there. */
    class Host : AppCompatActivity(), PrivacySettingsFragment.NavHost {
        override val privacySettingsNavigationFlow = object : PrivacySettingsFragment.NavigationFlow {
            override fun onRestrictUsersActionRequested(action: PrivacySettingsViewModel.Action.RestrictUsers) = Unit
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.MarcoPolo_Theme_NoActionBar)
            super.onCreate(savedInstanceState)
            supportFragmentManager.beginTransaction().add(android.R.id.content, PrivacySettingsFragment()).commit()
        }
    }

    @Test
    fun disablingTranscriptionIsStoredByTheServerAndReadBackByTheScreen() {
        FirstScreen.launch() // the app starts from the launcher, as a new user's does
        val toggle = transcriptionToggle()
        assertFalse(toggle.isChecked)
        toggle.performClick()
        waitFor { "\"transcript_disabled\":true" in URL(server.baseUrl() + "me/settings/privacy").readText() }

        // Without the local copy (a new install), the setting comes back from the server as the sync job refreshes it
        Preferences.getInstance().setBoolean("TRANSCRIPT_OPT_OUT_ENABLED", false)
        val refresh = SettingsServices.refresh()
        waitFor { refresh.isCompleted }
        assertTrue(transcriptionToggle().isChecked)
    }

    /** Opens the screen and finds the switch of its transcription section. */
    private fun transcriptionToggle(): SwitchCompat {
        val screen = Robolectric.buildActivity(Host::class.java).setup().get()
        var toggle: SwitchCompat? = null
        waitFor {
            val list: RecyclerView? = screen.findViewById(R.id.recycler_view)
            toggle = list?.children.orEmpty().mapNotNull { list!!.getChildViewHolder(it) as? GroupieViewHolder<*> }
                .firstOrNull { (it.item as? PrivacySettingSectionHeaderView)?.viewEntity?.section == TRANSCRIPT_OPT_OUT }
                ?.let { (it.binding as PrivacySettingSectionHeaderViewBinding).toggleSwitch }
            toggle != null
        }
        return toggle!!
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
