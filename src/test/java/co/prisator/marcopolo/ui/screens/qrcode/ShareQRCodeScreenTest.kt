/*
 * Renders ShareQRCodeScreen through the Compose test rule with a delegate that records each
 * callback as a label. One test checks that the loading state shows no description and reports
 * nothing. The other checks that the loaded state reports appearing, share and reset in order, and
 * that reset alone only opens a dialog. Only confirming the dialog closes it and reports
 * "confirmed".
 */
package co.prisator.marcopolo.ui.screens.qrcode

import android.content.Context
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import co.prisator.marcopolo.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A phone-sized screen, so the share and reset cells below the code are on screen to be tapped.
@Config(qualifiers = "w411dp-h891dp")
class ShareQRCodeScreenTest {
    @get:Rule
    val composeRule = createComposeRule()

    /**
     * Resources are read from the application context so the expected texts match what the screen
     * renders.
     */
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * Every callback appends a fixed label in call order, so one assertEquals checks both which
     * events were reported and their order.
     */
    private class Delegates : ShareQRCodeScreenEventDelegates {
        val events = mutableListOf<String>()
        override fun onScreenAppeared() { events += "appeared" }
        override fun onCloseButtonClicked() { events += "close" }
        override fun onShareButtonClicked() { events += "share" }
        override fun onResetButtonClicked() { events += "reset" }
        override fun onQRCodeResetDialogCancelled() { events += "cancelled" }
        override fun onQRCodeResetDialogConfirmed() { events += "confirmed" }
    }

    @Test
    fun whileLoadingOnlyASpinnerShowsAndNothingIsReported() {
        val delegates = Delegates()
        composeRule.setContent { ShareQRCodeScreen(uiState = ShareQRCodeScreenState.Loading, delegates = delegates) }

        composeRule.onNodeWithText(context.getString(R.string.share_qr_code_description)).assertDoesNotExist()
        // Even "appeared" must not be reported while loading.
        assertEquals(emptyList<String>(), delegates.events)
    }

    @Test
    fun theLoadedScreenShowsTheUserAndResetsOnlyAfterTheDialogIsConfirmed() {
        val delegates = Delegates()
        composeRule.setContent {
            ShareQRCodeScreen(
                uiState = ShareQRCodeScreenState.Loaded("Alex Quinn", null, "https://share.example/s/alex"),
                delegates = delegates,
            )
        }

        composeRule.onNodeWithText("Alex Quinn").assertExists()
        composeRule.onNodeWithText(context.getString(R.string.share)).performClick()
        composeRule.onNodeWithText(context.getString(R.string.qr_code_reset)).performClick()
        composeRule.onNodeWithText(context.getString(R.string.qr_code_reset_dialog_title)).assertExists()
        // No "confirmed" yet, because tapping reset only opened the dialog.
        assertEquals(listOf("appeared", "share", "reset"), delegates.events)

        composeRule.onNodeWithText(context.getString(R.string.qr_code_reset_confirm_button)).performClick()
        // Once confirmed, the dialog's title must no longer be in the tree.
        composeRule.onNodeWithText(context.getString(R.string.qr_code_reset_dialog_title)).assertDoesNotExist()
        assertEquals(listOf("appeared", "share", "reset", "confirmed"), delegates.events)
    }
}
