package co.prisator.marcopolo.ui.screens.conversation

import apiserver.ServerRule
import apiserver.put
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionTier
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.utils.XIDUtils
import org.json.JSONObject
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A synced message's transcript and summary, which the web service (its stand-in) holds, as the playing message shows them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class, qualifiers = "w360dp-h1400dp")
class TranscriptJobTest {
    companion object {
        @JvmField
        @ClassRule
        val api = ServerRule()
    }

    @Test
    fun thePlayingMessageShowsItsTranscriptAndSummary() {
        // the state-based transcript fetch is on from the app's start (the transcript sync that starts as the
        // registration completes reads it), as the flag service would report it
        FirstScreen.signUp(started = {
            FeatureManager.setManualOverride(FeatureManager.stateBasedTranscriptFetchV2Android.name, true)
        })
        val me = User.currentUserXID()
        // a video's XID as the service gives it; the service holds the video's transcript and summary
        val video = XIDUtils.createXID()
        api.server.put("videos/$video/transcript-request", """{"text":"Call me back about the picnic on Saturday","words":[]}""")
        api.server.put("videos/$video/summary", """{"summary":"Grace asks for a call about the picnic"}""")
        ConversationSteps.syncBookClub("m-hello", "u-grace", JSONObject().put("video", JSONObject().put("video_id", video)
            .put("read_token", "t").put("text_transcript", "Call me back about the picnic").put("transcript_incomplete", false)))
        // the user watched it already on another phone, so it doesn't play as the chat opens
        ConversationSteps.watchedElsewhere("m-hello")

        // a phone hands the bound audio service's binder to the conversation that binds it
        ConversationSteps.bindAudioService()
        val home = ConversationSteps.openFromHome("Book club")
        // transcripts are shown to a Plus user: the test makes this user Plus (once the conversation is open: opening it reckons the plan again from the unpaid products)
        MPApplication.getInstance().appComponent.subscriptionTierDataSource.currentSubscriptionTier = SubscriptionTier.Plus

        // the user taps Grace's message: it plays; then the transcript button
        FirstScreen.touch(FirstScreen.views(home.window.decorView).filterIsInstance<MessageCell>().single())
        FirstScreen.pump(3000)
        FirstScreen.tapOn(home, home.getString(R.string.transcript_panelV2_button))
        FirstScreen.pump(3000)
        FirstScreen.waitFor("the transcript to show") { FirstScreen.shownTexts().any { it.contains("Call me back about the picnic on Saturday") } }
        // the summary button above the transcript
        FirstScreen.tapOn(home, home.getString(R.string.conversation_actionbar_ai_summary))
        FirstScreen.pump(3000)
        FirstScreen.waitFor("the summary to show") { FirstScreen.shownTexts().contains("Grace asks for a call about the picnic") }
    }
}
