/*
 * Builds a HomescreenListHeader from the application context and checks how setActionText and the
 * click listener work together on the action text view.
 */
package co.prisator.marcopolo.ui.screens.homescreenFavorites

import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import co.prisator.marcopolo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomescreenListHeaderTest {

    @Test
    fun theActionTextShowsOnlyWhenVisibleAndATapReportsTheHeader() {
        val header = HomescreenListHeader(ApplicationProvider.getApplicationContext())
        val action = header.findViewById<TextView>(R.id.homescreen_list_header_action_text)!!
        var clicked: View? = null
        header.setHeaderClickListener { clicked = it }

        header.setActionText(true, "Sort")
        assertEquals(View.VISIBLE, action.visibility)
        assertEquals("Sort", action.text.toString())

        action.performClick()
        // The listener receives the header itself, not the tapped action view.
        assertSame(header, clicked)

        header.setActionText(false, "Edit")
        assertEquals(View.GONE, action.visibility)
        // Hiding keeps the earlier text: called with false, the new text Edit is not applied.
        assertEquals("Sort", action.text.toString())
    }
}
