package co.prisator.marcopolo.ui.screens.conversation

import android.content.Intent
import apiserver.ServerRule
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionTier
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A label set from the message menu on the user's own message: the web service (its stand-in) takes it, and it is
 * stored; the menu's share then hands the share sheet the message's link that the web service answers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class, qualifiers = "w360dp-h1400dp")
class MessageLabelJobTest {
    companion object {
        @JvmField
        @ClassRule
        val api = ServerRule()
    }

    @Test
    fun aLabelOnTheUsersOwnNoteIsStoredAndTheNoteIsSharedByLink() {
        FirstScreen.signUp()
        val me = User.currentUserXID()
        // the pro beta's flag is on, as the flag service would report it
        FeatureManager.setManualOverride(FeatureManager.freeProBetaAndroid.name, true)
        ConversationSteps.syncBookClub("m-picnic", me, JSONObject().put("text", "Picnic on Saturday"))

        val home = ConversationSteps.openFromHome("Book club")
        // labels are a Pro feature: the test makes this user Pro (once the conversation is open: opening it reckons the plan again from the unpaid products)
        MPApplication.getInstance().appComponent.subscriptionTierDataSource.currentSubscriptionTier = SubscriptionTier.Pro

        // the user long-presses the own note: the message menu opens
        ConversationSteps.chooseFromMessageMenu(home, home.getString(R.string.storyline_option_add_label))
        FirstScreen.pump()
        // the label dialog (a window of its own, the last one opened): the user types a label and taps OK
        val field = FirstScreen.lastWindowNodes().last { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Weekend"))
        FirstScreen.pump()
        FirstScreen.tap(home.getString(android.R.string.ok))
        FirstScreen.pump(3000)

        FirstScreen.waitFor("the label to be stored on the note") { Message.queryByXid("m-picnic").synchronouslyOnMain!!.label == "Weekend" }

        // the user shares the note from its menu: the share sheet carries the note's link
        ConversationSteps.chooseFromMessageMenu(home, home.getString(R.string.storyline_option_share))
        FirstScreen.pump(3000)
        FirstScreen.waitFor("the share sheet to start") { shadowOf(home).peekNextStartedActivity() != null }
        val share = shadowOf(home).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("/m-picnic"))
    }
}
