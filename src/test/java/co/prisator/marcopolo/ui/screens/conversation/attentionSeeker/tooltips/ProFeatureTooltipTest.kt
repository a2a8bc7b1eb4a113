/*
 * Renders the Pro discovery tooltip for labels inside the design theme, checks that its title text
 * exists, and clicks its subtitle text to show that a tap away from the title still reaches onTap.
 */
package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips

import android.content.Context
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import co.prisator.designsystem.DesignKitTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProFeatureTooltipTest {
    @get:Rule
    val composeRule = createComposeRule()

    /**
     * Resolves the string resource through the application context, so the test looks up the same
     * text the composable shows.
     */
    private fun string(id: Int) = ApplicationProvider.getApplicationContext<Context>().getString(id)

    @Test
    fun theTooltipShowsItsFeatureAndATapAnywhereOnItReportsTheTap() {
        var taps = 0
        composeRule.setContent {
            DesignKitTheme {
                ProConversationFeatureDiscoveryTooltipComposable(
                    feature = ProTooltipFeature.LABELS,
                    pointerOffset = 100.dp,
                    onTap = { taps++ },
                )
            }
        }

        composeRule.onNodeWithText(string(ProTooltipFeature.LABELS.title)).assertExists()
        composeRule.onNodeWithText(string(ProTooltipFeature.LABELS.subtitle)).performClick()
        // onTap only increments taps, so 1 means the single click reached it exactly once.
        assertEquals(1, taps)
    }
}
