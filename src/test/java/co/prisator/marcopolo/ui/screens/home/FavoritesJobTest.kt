package co.prisator.marcopolo.ui.screens.home

import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionTier
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.services.ConversationSyncManager
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class, qualifiers = "w360dp-h1400dp")
class FavoritesJobTest {
    @Test
    fun aGroupAddedToFavouritesFromItsRowMenuIsStoredAndShowsAmongFavourites() {
        FirstScreen.signUp()
        val me = User.currentUserXID()
        Thread {
            ConversationSyncManager().processConversation("c-books", JSONObject()
                .put("conversation_id", "c-books").put("group", true).put("title", "Book club")
                .put("modified_at", System.currentTimeMillis() / 1000)
                .put("members", JSONArray().put(JSONObject().put("user_id", me)))
                .toString())
        }.apply { start(); while (isAlive) FirstScreen.pump(50) }
        var home = FirstScreen.launch() as RootNavigationActivity
        FirstScreen.pump(3000)
        // favourites are a Plus feature: the test makes this user Plus
        MPApplication.getInstance().appComponent.subscriptionTierDataSource.currentSubscriptionTier = SubscriptionTier.Plus
        // the user's finger swipes the group's row to the left: its "More" shows behind it and opens its menu; the
        // user picks "Add to favorites"
        FirstScreen.swipe(home, "Book club")
        FirstScreen.pump()
        FirstScreen.tapOn(home, "More")
        ShadowPopupMenu.getLatestPopupMenu()!!.menu.performIdentifierAction(R.id.home_conversation_menu_add_favorite, 0)
        FirstScreen.pump(3000)

        FirstScreen.waitFor("the group to be kept as a favourite") { Conversation.queryByXid("c-books").synchronouslyOnMain!!.isFavorited }
        home = FirstScreen.launch() as RootNavigationActivity
        FirstScreen.pump(3000)
        // on the next start the group heads home's list, in the favourites section (of the home that shows: the
        // launcher's new one has finished)
        FirstScreen.waitFor("home's list to show its favourites") { home.getString(R.string.favorites) in FirstScreen.shownTexts() }
        val texts = FirstScreen.shownTexts()
        val favourites = texts.indexOf(home.getString(R.string.favorites))
        assertTrue(favourites >= 0)
        assertEquals(2, texts.count { it == "Book club" })
        assertTrue(texts.indexOf("Book club") in favourites + 1..favourites + 2)
    }
}
