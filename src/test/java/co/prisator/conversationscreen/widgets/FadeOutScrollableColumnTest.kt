/*
 * Renders FadeOutScrollableColumn with a 10 dp top padding passed in through its modifier. The
 * test then checks that the content box's top sits exactly 10 dp below the root.
 */
package co.prisator.conversationscreen.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertTopPositionInRootIsEqualTo
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.unit.dp
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FadeOutScrollableColumnTest {
    @get:Rule
    val composeRule = createComposeRule()

    @Test
    fun theCallersPaddingIsAppliedOnce() {
        composeRule.setContent {
            FadeOutScrollableColumn(modifier = Modifier.padding(top = 10.dp)) {
                Box(Modifier.size(20.dp).testTag("content"))
            }
        }

        // A value of 20 dp here would mean the same 10 dp padding was applied twice.
        composeRule.onNodeWithTag("content").assertTopPositionInRootIsEqualTo(10.dp)
    }
}
