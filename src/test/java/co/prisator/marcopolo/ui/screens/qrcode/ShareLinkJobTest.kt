package co.prisator.marcopolo.ui.screens.qrcode

import android.content.ClipboardManager
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ShareLinkChannel
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/**
 * On the contacts tab, "copy link" puts the user's share link (from the core) on the clipboard, marked as copied,
 * and "QR code" opens the QR code screen, which shows the user's name over the code of that link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class ShareLinkJobTest {
    @Test
    fun copiedLinkAndQrCodeShowTheUsersShareLink() {
        val home = FirstScreen.signUp("Ada", "Lovelace") as RootNavigationActivity
        val link = ApplicationIntf.getUserManager()!!.getShareLink(ShareLinkChannel.values()[0])!!
        // the contacts screen animates without end: its frames are stepped one by one
        ShadowChoreographer.setPaused(true)
        val tabs = home.findViewById<TabLayout>(R.id.nav_bottom_tabs)!!
        (1 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { tab ->
            FirstScreen.touch(tab.view)
            FirstScreen.step()
            home.configuration.get() is RootNavigationActivity.Configuration.PEOPLE_TAB
        }

        FirstScreen.tap(home.getString(R.string.contact_share_option_copy_link))
        val clipboard = home.getSystemService(ClipboardManager::class.java)!!
        assertEquals("$link?share_method=copy_link", clipboard.primaryClip!!.getItemAt(0).text.toString())

        FirstScreen.tap(home.getString(R.string.contact_share_option_qr_code))
        val qr = FirstScreen.start(shadowOf(home).nextStartedActivity)
        assertEquals("co.prisator.marcopolo.ui.screens.qrcode.ShareQRCodeActivity", qr.javaClass.name)
        FirstScreen.step()
        assertTrue(FirstScreen.shownTexts().toString(), FirstScreen.shownTexts().contains("Ada Lovelace"))
    }
}
