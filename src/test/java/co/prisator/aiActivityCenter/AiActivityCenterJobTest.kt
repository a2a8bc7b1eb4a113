package co.prisator.aiActivityCenter

import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionTier
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.ui.screens.conversation.ConversationSteps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class AiActivityCenterJobTest {
    @Test
    fun aProUsersPreviewOpensTheActivityCenter() {
        val home = FirstScreen.signUp(stored = {
            // The activity centre's flag is on, as the flag service would report it
            FeatureManager.setManualOverride("aiActivityCenterAndroid", true)
            // The sync stored a chat with Grace, whose video is still unwatched
            ConversationSteps.storeUnwatchedVideoFromGrace()
        })
        FirstScreen.pump(3000)
        // The user holds the Pro plan (set here by the test; the app's billing answers unpaid)
        MPApplication.getInstance().appComponent.monetizationComponent.subscriptionTierDataSource
            .currentSubscriptionTier = SubscriptionTier.Pro
        // The user taps the chat's preview button on home
        FirstScreen.tap(home.getString(R.string.content_description_show_what_to_watch_tab_button))
        FirstScreen.pump(5000)
        // The activity centre's sheet opens on its recap, and its all-polos tab counts Grace's new message
        FirstScreen.waitFor("the activity centre's recap and its count of Grace's new message") {
            FirstScreen.shownTexts().containsAll(listOf(home.getString(R.string.ai_activity_center_recap_header), home.getString(R.string.ai_activity_center_tab_count_new, "1")))
        }
        val shown = FirstScreen.shownTexts()
        assertTrue(shown.contains(home.getString(R.string.ai_activity_center_recap_header)))
        val allPolos = shown.indexOf(home.getString(R.string.ai_activity_center_tab_all_polos))
        assertEquals(home.getString(R.string.ai_activity_center_tab_count_new, "1"), shown[allPolos + 1])
    }
}
