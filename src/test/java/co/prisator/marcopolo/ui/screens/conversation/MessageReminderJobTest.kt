package co.prisator.marcopolo.ui.screens.conversation

import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionTier
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A reminder set from the message menu on the user's own message is kept on the message. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class, qualifiers = "w360dp-h1400dp")
class MessageReminderJobTest {
    @Test
    fun aReminderOnTheUsersOwnNoteIsKept() {
        FirstScreen.signUp()
        val me = User.currentUserXID()
        ConversationSteps.syncBookClub("m-picnic", me, JSONObject().put("text", "Picnic on Saturday"))

        val home = ConversationSteps.openFromHome("Book club")
        // reminders are a Plus feature: the test makes this user Plus (once the conversation is open: opening it reckons the plan again from the unpaid products)
        MPApplication.getInstance().appComponent.subscriptionTierDataSource.currentSubscriptionTier = SubscriptionTier.Plus

        // the user long-presses the own note and taps the menu's reminder row
        ConversationSteps.chooseFromMessageMenu(home, home.getString(R.string.player_fragment_add_reminder))
        FirstScreen.pump(2000)

        FirstScreen.waitFor("the reminder to be kept on the note") { Message.queryByXid("m-picnic").synchronouslyOnMain!!.hasReminder }
    }
}
