/*
 * Checks that AccountToolbar.showTitle with no argument puts the
 * recoupling_number_verification_toolbar_title string into its title TextView. The toolbar is
 * built on a minimal AppCompat activity set up through Robolectric.
 */
package co.prisator.marcopolo.ui.screens.accountAccess

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import co.prisator.marcopolo.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountToolbarTest {
    class ToolbarActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            // The AppCompat theme is set before super.onCreate, since AppCompat widgets need an
            // AppCompat theme when they are inflated.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun showTitleWithoutAnArgumentShowsTheTitleText() {
        val activity = Robolectric.buildActivity(ToolbarActivity::class.java).setup().get()
        // The toolbar is created directly from the activity context and never added to a layout;
        // findViewById searches its own views.
        val toolbar = AccountToolbar(activity)

        toolbar.showTitle()

        assertEquals(
            activity.getString(R.string.recoupling_number_verification_toolbar_title),
            toolbar.findViewById<TextView>(R.id.account_access_toolbar_title)!!.text.toString(),
        )
    }
}
