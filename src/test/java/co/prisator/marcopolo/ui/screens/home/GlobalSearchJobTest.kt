package co.prisator.marcopolo.ui.screens.home

import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionTier
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.conversation.ConversationSteps
import com.prisator.home_screen.R
import com.prisator.home_screen.globalsearch.ui.GlobalSearchBarView
import com.prisator.home_screen.globalsearch.ui.GlobalSearchScreenView
import com.prisator.home_screen.globalsearch.ui.GlobalSearchState
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class, qualifiers = "w360dp-h1400dp")
class GlobalSearchJobTest {
    @Test
    fun typedWordFindsTheGroupWhoseNoteHoldsItAndOpensIt() {
        // search is a Pro feature: the test makes this user Pro before home opens (home's tabs offer search as they
        // open): the pro beta's flag on, as the flag service reports it, the user the Pro plan's admin, as the app's
        // Pro sync stores it, and the tier that the app reckons from them
        val home = FirstScreen.signUp(stored = {
            FeatureManager.setManualOverride(FeatureManager.freeProBetaAndroid.name, true)
            runBlocking { MPApplication.getInstance().appComponent.proMembershipDataStore.setProMembershipAdminXid(User.currentUserXID()) }
            MPApplication.getInstance().appComponent.subscriptionTierDataSource.currentSubscriptionTier = SubscriptionTier.Pro
        }) as RootNavigationActivity
        ConversationSteps.syncBookClub("m-snacks", "u-grace", JSONObject().put("text", "Snacks (bring some)"))
        ConversationSteps.syncBookClub("m-picnic", "u-grace", JSONObject().put("text", "Picnic on Saturday"))
        FirstScreen.pump(3000)
        // the user taps the search bar on home's chats tab (the bar's click opens search; its read-only field marks the
        // bar's node disabled, so the host's tap by text refuses it)
        assertTrue("Search" in FirstScreen.texts(home.window.decorView))
        FirstScreen.touch(FirstScreen.views(home.window.decorView).filterIsInstance<GlobalSearchBarView>().single())
        FirstScreen.pump()
        // a bracket typed into search is plain text: it finds the note that holds it
        FirstScreen.typeOn(home, "snacks (")
        FirstScreen.waitFor("search to find the note with a bracket") {
            (home.findViewById<GlobalSearchScreenView>(R.id.searchScreen)!!.state as? GlobalSearchState.ShowItems)?.sections.orEmpty()
                .flatMap { it.itemsToShow }.any { it.note == "Snacks (bring some)" }
        }
        FirstScreen.tapOn(home, "clear search")
        FirstScreen.waitFor("search to clear") { home.findViewById<GlobalSearchScreenView>(R.id.searchScreen)!!.state == GlobalSearchState.ShowEmptySearchQuery }
        FirstScreen.typeOn(home, "picnic")
        FirstScreen.pump(3000)
        FirstScreen.waitFor("search to show what it found") {
            (home.findViewById<GlobalSearchScreenView>(R.id.searchScreen)!!.state as? GlobalSearchState.ShowItems)?.sections.orEmpty().any { it.itemsToShow.isNotEmpty() }
        }

        val results = home.findViewById<GlobalSearchScreenView>(R.id.searchScreen)!!.state as GlobalSearchState.ShowItems
        val found = results.sections.flatMap { it.itemsToShow }.single()
        assertEquals("Picnic on Saturday", found.note)
        assertEquals(Conversation.queryByXid("c-books").synchronouslyOnMain!!.id.toLong(), found.cid.value)
        // the user taps the result
        FirstScreen.tapOn(home, "Picnic on Saturday")
        FirstScreen.pump(2000)
        FirstScreen.allowPermissions(home)
        FirstScreen.pump(2000)
        assertEquals(RootNavigationActivity.Configuration.CONVERSATION, home.configuration.get())
        FirstScreen.waitFor("Book club's conversation to open") { home.conversationFragment?.conversation?.xid == "c-books" }
    }
}
