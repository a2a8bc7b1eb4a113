package co.prisator.marcopolo.ui.screens.conversation

import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.utils.XIDUtils
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class, qualifiers = "w411dp-h891dp")
class ReactionJobTest {
    @Test
    fun aReactionOnAPlayingMessageIsStored() {
        FirstScreen.signUp()
        ConversationSteps.syncBookClub("m-hello", "u-grace",
            JSONObject().put("video", JSONObject().put("video_id", XIDUtils.createXID()).put("read_token", "t")))

        // a phone hands the bound audio service's binder to the conversation that binds it
        ConversationSteps.bindAudioService()
        val home = ConversationSteps.openFromHome("Book club")

        // the user taps Grace's message: it plays
        FirstScreen.touch(FirstScreen.views(home.window.decorView).filterIsInstance<MessageCell>().single())
        FirstScreen.pump(3000)
        // the playing message from someone else offers the reaction bar; the user taps its first emoji
        FirstScreen.waitFor("the playing message to offer the reaction bar") { home.conversationFragment!!.reactionsController.showReactionControls() }
        val emoji = FirstScreen.views(home.window.decorView)
            .first { it is androidx.emoji.widget.EmojiTextView && it.isClickable && it.isShown } as android.widget.TextView
        FirstScreen.touch(emoji)
        FirstScreen.pump(3000)
        // the reaction is stored on the message
        FirstScreen.waitFor("the reaction to be stored on the message") {
            co.prisator.marcopolo.models.Message.queryByXid("m-hello").synchronouslyOnMain!!.reactionsEmojis == emoji.text.toString()
        }
    }
}
