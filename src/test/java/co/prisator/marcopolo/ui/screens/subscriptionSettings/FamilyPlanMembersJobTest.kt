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
 * tells the places left, and its add button goes on to choosing a new member, whom the selection finds by name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class FamilyPlanMembersJobTest {

    @Test
    fun theFamilyPlanOwnerSeesThePlansMembersAndAddsOne() {
        val home = FirstScreen.signUp()
        // What the sync stores: Ines, on the service
        val ines = User.queryOrCreateByPhone("+12025550111").get()
        ines.setXID("user-ines")
        ines.setFirstName("Ines")
        ines.setLastName("Moreau")
        ines.setRegistered(true)
        ines.update().await()
        val ownerXid = ApplicationIntf.getUserManager()!!.getUserID()
        PaidState.set(Product.PLUS_FAMILY_YEARLY.productId, setOf("enthusiastTier"), ownerXid = ownerXid,
            slotsRemaining = 4, membersAllowed = 5)
        val settingsTab = SettingsTab.openOnPlan(home)
        FirstScreen.tapRow(settingsTab, settingsTab.getString(R.string.profile_plus_subscription))
        val subscription = FirstScreen.start(shadowOf(settingsTab).nextStartedActivity)
        assertTrue(subscription is SubscriptionSettingsActivity)
        FirstScreen.pump()
        subscription.findViewById<View>(R.id.subscription_settings_row_view_add_people_plus_family)!!.performClick()

        val members = FirstScreen.start(shadowOf(subscription).nextStartedActivity)
        assertTrue(members is PlusFamilyPlanMembersActivity)
        FirstScreen.pump()
        val shown = FirstScreen.texts(members.window.decorView)
        assertTrue(shown.toString(), shown.contains(members.resources.getQuantityString(R.plurals.family_plan_members_slots_remaining_message, 4, 4)))
        assertTrue(shown.toString(), shown.contains(members.getString(R.string.you)))
        FirstScreen.views(members.window.decorView).filterIsInstance<PlusFamilyMembersFooterView>().first().performClick()
        val selection = FirstScreen.start(shadowOf(members).nextStartedActivity)
        assertTrue(selection is PlusFamilyPlanMembersSelectionActivity)

        // the user opens the search and types her name: the selection lists her
        selection.findViewById<View>(R.id.toolbar_with_search)!!.performClick()
        FirstScreen.pump()
        selection.findViewById<EditText>(R.id.toolbar_with_search_text)!!.setText("Ines")
        FirstScreen.pump()
        assertTrue(FirstScreen.texts(selection.window.decorView).contains("Ines Moreau"))
    }
}
