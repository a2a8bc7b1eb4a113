/*
 * Drives the help and about screen from the Settings tab under Robolectric. It checks the version
 * line, then touches the terms row and builds the activity that the touch asked for. Robolectric
 * only records an activity start and does not launch it, so the test starts the recorded intent
 * itself and inspects that screen's web view.
 */
package co.prisator.marcopolo.ui.screens.home

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.userSettings.SettingsTab
import co.prisator.marcopolo.ui.widgets.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** From the Settings tab's help and about row, the terms of service open in the app's web view at their address. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class AboutUsJobTest {
    @Test
    fun theTermsOpenAtTheirAddress() {
        val home = FirstScreen.signUp()
        SettingsTab.open(home)
        val about = SettingsTab.openRow(home, home.getString(R.string.profile_help_and_about_us))
        // The row gives back a plain activity, so its type is checked before its views are read as
        // help and about's.
        assertTrue(about is AboutUsActivity)
        // the manifest's version
        assertEquals(about.getString(R.string.about_us_version, "1.0", 1L), about.findViewById<TextView>(R.id.about_us_version)!!.text.toString())

        FirstScreen.touch(about.findViewById<View>(R.id.about_us_terms)!!)
        FirstScreen.pump()
        // The touch on about_us_terms is recorded as an intent; FirstScreen.start turns that
        // intent into the screen the user would see.
        val terms = FirstScreen.start(shadowOf(about).nextStartedActivity)
        assertTrue(terms is WebViewActivity)
        // single() fails on zero WebViews or on more than one, so the URL check is made on the
        // only web view.
        val web = FirstScreen.views(terms.window.decorView).filterIsInstance<WebView>().single()
        assertEquals(MPApplication.getInstance().environment!!.termsOfServiceUrl, shadowOf(web).lastLoadedUrl)
    }
}
