package co.prisator.marcopolo.ui.screens.home

import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionTier
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.conversation.ConversationSteps
import com.prisator.home_screen.R
import com.prisator.home_screen.globalsearch.ui.GlobalSearchScreenView
import com.prisator.home_screen.globalsearch.ui.GlobalSearchState
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class, qualifiers = "w360dp-h1400dp")
class GlobalSearchJobTest {
    @Test
    fun typedWordFindsTheGroupWhoseNoteHoldsItAndOpensIt() {
        FirstScreen.signUp()
        ConversationSteps.syncBookClub("m-picnic", "u-grace", JSONObject().put("text", "Picnic on Saturday"))
        // search is a Pro feature: the test makes this user Pro
        MPApplication.getInstance().appComponent.subscriptionTierDataSource.currentSubscriptionTier = SubscriptionTier.Pro

        val home = FirstScreen.launch() as RootNavigationActivity
        FirstScreen.pump(3000)
        FirstScreen.tapOn(home, "Search")
        FirstScreen.typeOn(home, "picnic")
        FirstScreen.pump(3000)

        val results = home.findViewById<GlobalSearchScreenView>(R.id.searchScreen)!!.state as GlobalSearchState.ShowItems
        val found = results.sections.flatMap { it.itemsToShow }.single()
        assertEquals("Picnic on Saturday", found.note)
        assertEquals(Conversation.queryByXid("c-books").synchronouslyOnMain!!.id.toLong(), found.cid.value)
        // the user taps the result, as its row does
        results.onClickItem(found)
        FirstScreen.pump(2000)
        FirstScreen.allowPermissions(home)
        FirstScreen.pump(2000)
        assertEquals(RootNavigationActivity.Configuration.CONVERSATION, home.configuration.get())
        assertEquals("c-books", home.conversationFragment!!.conversation!!.xid)
    }
}
