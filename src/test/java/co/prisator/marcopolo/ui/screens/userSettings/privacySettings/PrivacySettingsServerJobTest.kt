package co.prisator.marcopolo.ui.screens.userSettings.privacySettings

import android.app.Activity
import android.os.Looper
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import apiserver.ServerRule
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.PrivacySettingSectionHeaderViewBinding
import co.prisator.marcopolo.ui.screens.userSettings.SettingsTab
import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.PrivacySettingsViewModel.GroupedSection.TRANSCRIPT_OPT_OUT
import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.views.PrivacySettingSectionHeaderView
import com.xwray.groupie.viewbinding.GroupieViewHolder
import java.net.URL
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** From the Settings tab's privacy row, "disable transcription" is kept on the web service (its stand-in). */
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
        SettingsTab.open(home)
        SettingsTab.tapView(home, home.getString(R.string.profile_privacy))
        val toggle = transcriptionToggle(home)
        assertFalse(toggle.isChecked)
        FirstScreen.touch(toggle)
        waitFor { "\"transcript_disabled\":true" in URL(api.server.baseUrl() + "me/settings/privacy").readText() }
    }

    /** Finds the switch of the privacy screen's transcription section, as home's settings stack shows it. */
    private fun transcriptionToggle(home: Activity): SwitchCompat {
        var toggle: SwitchCompat? = null
        waitFor {
            val screen = (home as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<PrivacySettingsFragment>()
            val list: RecyclerView? = screen.firstOrNull()?.view?.findViewById(R.id.recycler_view)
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
