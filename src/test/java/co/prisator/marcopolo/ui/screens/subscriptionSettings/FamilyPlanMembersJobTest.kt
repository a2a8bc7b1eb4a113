package co.prisator.marcopolo.ui.screens.subscriptionSettings

import android.view.View
import android.widget.EditText
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.services.subscriptions.Product
import co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers.PlusFamilyMembersFooterView
import co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers.PlusFamilyPlanMembersActivity
import co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers.memberSelection.PlusFamilyPlanMembersSelectionActivity
import co.prisator.marcopolo.ui.screens.userSettings.SettingsTab
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The owner of a paid family plan with free places (purchase state set by the test alone) goes from settings'
 * Plus subscription row to the subscription settings and on to the plan's members: the screen lists the owner,
 * tells the places left, and its add button goes on to choosing a new member, whom the selection finds by name; two
 * people added so are listed on it, with two places fewer left.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class, qualifiers = "w360dp-h1400dp")
class FamilyPlanMembersJobTest {

    @Test
    fun theFamilyPlanOwnerSeesThePlansMembersAndAddsTwo() {
        val home = FirstScreen.signUp()
        // What the sync stores: Ines and Teodora, on the service
        val ines = User.queryOrCreateByPhone("+12025550111").get()
        ines.setXID("user-ines")
        ines.setFirstName("Ines")
        ines.setLastName("Moreau")
        ines.setRegistered(true)
        ines.update().await()
        val teodora = User.queryOrCreateByPhone("+12025550112").get()
        teodora.setXID("user-teodora")
        teodora.setFirstName("Teodora")
        teodora.setLastName("Vance")
        teodora.setRegistered(true)
        teodora.update().await()
        val ownerXid = ApplicationIntf.getUserManager()!!.getUserID()
        PaidState.set(Product.PLUS_FAMILY_YEARLY.productId, setOf("enthusiastTier"), ownerXid = ownerXid,
            slotsRemaining = 4, membersAllowed = 5)
        val settingsTab = SettingsTab.openOnPlan(home)
        FirstScreen.tapRow(settingsTab, settingsTab.getString(R.string.profile_plus_subscription))
        val subscription = FirstScreen.start(shadowOf(settingsTab).nextStartedActivity)
        assertTrue(subscription is SubscriptionSettingsActivity)
        FirstScreen.pump()
        FirstScreen.touch(subscription.findViewById<View>(R.id.subscription_settings_row_view_add_people_plus_family)!!)

        val members = FirstScreen.start(shadowOf(subscription).nextStartedActivity)
        assertTrue(members is PlusFamilyPlanMembersActivity)
        FirstScreen.pump()
        val shown = FirstScreen.texts(members.window.decorView)
        assertTrue(shown.toString(), shown.contains(members.resources.getQuantityString(R.plurals.family_plan_members_slots_remaining_message, 4, 4)))
        assertTrue(shown.toString(), shown.contains(members.getString(R.string.you)))
        // the user adds Ines and then Teodora, each found by name in the selection and confirmed
        for ((name, first) in listOf("Ines Moreau" to "Ines", "Teodora Vance" to "Teodora")) {
            FirstScreen.touch(FirstScreen.views(members.window.decorView).filterIsInstance<PlusFamilyMembersFooterView>().first())
            val (request, selection) = FirstScreen.open(members)
            assertTrue(selection is PlusFamilyPlanMembersSelectionActivity)
            FirstScreen.touch(selection.findViewById<View>(R.id.toolbar_with_search)!!)
            FirstScreen.pump()
            selection.findViewById<EditText>(R.id.toolbar_with_search_text)!!.setText(first)
            FirstScreen.pump()
            assertTrue(FirstScreen.texts(selection.window.decorView).contains(name))
            FirstScreen.tapRow(selection, name)
            FirstScreen.tap(selection.getString(R.string.ok))
            FirstScreen.back(members, request, selection)
        }

        // the members screen lists both, and two open places fewer
        FirstScreen.waitFor("the members screen to list Ines and Teodora, with two places left") {
            FirstScreen.texts(members.window.decorView).containsAll(listOf("Ines Moreau", "Teodora Vance",
                members.resources.getQuantityString(R.plurals.family_plan_members_slots_remaining_message, 2, 2)))
        }
    }
}
