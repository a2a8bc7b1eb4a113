package co.prisator.marcopolo.ui.screens.conversation

import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.utils.XIDUtils
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** With the free Pro beta, a message's cell plays from the touch on its content (the list's row click is left to it). */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class, qualifiers = "w360dp-h1400dp")
class ProBetaPlaybackJobTest {
    @Test
    fun aMessageTappedInTheConversationPlays() {
        // the pro beta's flag is on from the app's start, as the flag service would report it
        FirstScreen.signUp(started = { FeatureManager.setManualOverride(FeatureManager.freeProBetaAndroid.name, true) })
        ConversationSteps.syncBookClub("m-hello", "u-grace",
            JSONObject().put("video", JSONObject().put("video_id", XIDUtils.createXID()).put("read_token", "t")))
        ConversationSteps.bindAudioService()
        val home = ConversationSteps.openFromHome("Book club")

        // the user's finger taps Grace's message in the conversation's list
        FirstScreen.touch(FirstScreen.views(home.window.decorView).filterIsInstance<MessageCell>().single())
        FirstScreen.pump(3000)
        // it plays: the playing message from someone else offers the reaction bar
        FirstScreen.waitFor("the playing message to offer the reaction bar") { home.conversationFragment!!.reactionsController.showReactionControls() }
    }
}
