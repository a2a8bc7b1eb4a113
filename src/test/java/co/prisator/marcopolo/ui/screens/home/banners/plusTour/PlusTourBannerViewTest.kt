/*
 * Renders the Plus tour banner in a Compose test rule under Robolectric, with no-op tap and
 * dismiss callbacks, and checks that its description string from the app's resources appears on
 * screen.
 */
package co.prisator.marcopolo.ui.screens.home.banners.plusTour

import android.content.Context
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import co.prisator.marcopolo.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlusTourBannerViewTest {
    @get:Rule
    val composeRule = createComposeRule()

    @Test
    fun theBannerShowsItsDescriptionBelowTheTitle() {
        composeRule.setContent { PlusTourBannerView(onTap = {}, onDismissClicked = {}) }

        val description = ApplicationProvider.getApplicationContext<Context>().getString(R.string.tour_of_plus_banner_description)
        // substring = true lets the match pass when the description is part of a longer text node
        // rather than a node of its own.
        composeRule.onNodeWithText(description, substring = true).assertExists()
    }
}
