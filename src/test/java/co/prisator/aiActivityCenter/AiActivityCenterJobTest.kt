package co.prisator.aiActivityCenter

import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionTier
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.utils.XIDUtils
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
            val grace = User.queryOrCreateByPhone("+12025550199").get()
            grace.setXID("user-grace")
            grace.setFirstName("Grace")
            grace.setRegistered(true)
            grace.update().await()
            val chat = Conversation.queryOrCreateByXid("chat-grace", Conversation.PostedState.POSTED,
                Conversation.DefaultHiddenState.NOT_HIDDEN, Conversation.GroupState.NOT_GROUP).get()
            chat.addConversationUser(grace).await()
            chat.addConversationUser(User.currentUser()!!).await()
            val video = Video.queryOrCreateByXid(XIDUtils.createXID()).get()
            video.setDurationMs(8000)
            video.setTranscript("Call me back about the picnic")
            video.update().await()
            val message = Message.queryOrCreateForConversation("message-grace-1", chat).get()
            message.setCreator(grace)
            message.setVideo(video)
            message.update().await()
            chat.setNeedsAttention(true)
            chat.update().await()
            chat.updateUnreadMessageCounts().await()
        })
        FirstScreen.pump(3000)
        // The user holds the Pro plan (set here by the test; the app's billing answers unpaid)
        MPApplication.getInstance().appComponent.monetizationComponent.subscriptionTierDataSource
            .currentSubscriptionTier = SubscriptionTier.Pro
        // The user taps the chat's preview button on home
        FirstScreen.tap(home.getString(R.string.content_description_show_what_to_watch_tab_button))
        FirstScreen.pump(5000)
        // The activity centre's sheet opens on its recap, and its all-polos tab counts Grace's new message
        val shown = FirstScreen.shownTexts()
        assertTrue(shown.contains(home.getString(R.string.ai_activity_center_recap_header)))
        val allPolos = shown.indexOf(home.getString(R.string.ai_activity_center_tab_all_polos))
        assertEquals(home.getString(R.string.ai_activity_center_tab_count_new, "1"), shown[allPolos + 1])
    }
}
