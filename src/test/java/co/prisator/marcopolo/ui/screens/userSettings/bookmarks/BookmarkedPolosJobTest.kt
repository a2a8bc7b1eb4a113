package co.prisator.marcopolo.ui.screens.userSettings.bookmarks

import android.widget.ListView
import android.widget.TextView
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionTier
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.services.subscriptions.Product
import co.prisator.marcopolo.ui.screens.conversation.ConversationSteps
import co.prisator.marcopolo.ui.screens.player.MessagePlaybackActivity
import co.prisator.marcopolo.ui.screens.subscriptionSettings.PaidState
import co.prisator.marcopolo.ui.screens.userSettings.SettingsTab
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/**
 * A note bookmarked from the message menu is kept on the message, the Settings tab's bookmarks row lists it, and a
 * touch on it opens the player, which plays it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class, qualifiers = "w360dp-h1400dp")
class BookmarkedPolosJobTest {
    @Test
    fun aNoteBookmarkedFromTheMessageMenuIsListed() {
        FirstScreen.signUp()
        ConversationSteps.syncBookClub("m-milk", User.currentUserXID(), JSONObject().put("text", "Remember the milk"))
        val home = ConversationSteps.openFromHome("Book club")
        // bookmarks are a Plus feature: the test makes this user Plus (once the conversation is open: opening it
        // reckons the plan again from the products), and its purchase state, which the Settings tab reckons from
        MPApplication.getInstance().appComponent.subscriptionTierDataSource.currentSubscriptionTier = SubscriptionTier.Plus
        PaidState.set(Product.PLUS_YEARLY.productId, setOf("enthusiastTier"))

        // the user long-presses the note, taps More options, then Bookmark
        ConversationSteps.chooseFromMessageMenu(home, home.getString(R.string.storyline_option_more_options))
        FirstScreen.pump()
        val bookmark = home.getString(R.string.storyline_option_bookmark)
        FirstScreen.touch(FirstScreen.views(ShadowAlertDialog.getLatestAlertDialog().findViewById<ListView>(R.id.list_dialog_list)!!)
            .first { it is TextView && bookmark in it.text.toString() })
        FirstScreen.pump(2000)
        FirstScreen.waitFor("the note to be kept as bookmarked") { Message.queryByXid("m-milk").synchronouslyOnMain!!.isBookmarked }

        // back from the conversation to home's tabs
        home.onBackPressedDispatcher.onBackPressed()
        FirstScreen.pump()
        // the group has no title any more (absent, not empty): the list names its members instead
        Conversation.queryByXid("c-books").synchronouslyOnMain!!.setTitle(null, Conversation.NotifyServerState.FALSE)
        FirstScreen.pump()
        val settingsTab = SettingsTab.openOnPlan(home)
        val screen = SettingsTab.openRow(settingsTab, home.getString(R.string.profile_bookmarked_polos))
        assertTrue(screen is BookmarkedPolosListActivity)
        FirstScreen.pump()
        FirstScreen.waitFor("the bookmarks list to show the note") { "Remember the milk" in FirstScreen.texts(screen.window.decorView) }
        val description = FirstScreen.texts(screen.window.decorView).single { it.startsWith(home.getString(R.string.bookmarked_polos_conversation_desc, "").trim()) }
        assertTrue(description, "Grace Hopper" in description)
        // with a bookmark listed, the empty list's header and message don't show
        assertEquals(emptyList<String>(), listOf(R.id.bookmarked_polos_list_activity_header, R.id.bookmarked_polos_list_activity_msg)
            .flatMap { FirstScreen.texts(screen.findViewById(it)!!) })

        // the user touches the note's cell at its middle: the app opens its player, which plays it (the note shows)
        FirstScreen.touch(FirstScreen.views(screen.window.decorView).filterIsInstance<BookmarkedPolosListCell>().single())
        val (_, player) = FirstScreen.open(screen)
        assertTrue(player is MessagePlaybackActivity)
        FirstScreen.waitFor("the player to play the note") { "Remember the milk" in FirstScreen.texts(player.window.decorView) }
    }
}
