package co.prisator.marcopolo.ui.screens.subscriptionSettings

import android.app.Activity
import android.view.View
import android.widget.EditText
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.PaidProduct
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.services.subscriptions.Product
import co.prisator.marcopolo.ui.screens.subscriptionSettings.guestPasses.GuestPassGiftActivity
import co.prisator.marcopolo.ui.screens.subscriptionSettings.guestPasses.SendGuestPassUserSelectionActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A paying Plus subscriber with guest passes left (purchase state set by the test alone) sees the give-pass button
 * in home's bar; it opens the gift screen, which tells how many passes are left and whose gift button goes on to
 * choosing the recipient: a pass sent to her leaves one pass fewer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class GuestPassJobTest {

    private fun showTab(home: Activity, index: Int) {
        val tabs = FirstScreen.views(home.window.decorView).filterIsInstance<TabLayout>().first()
        FirstScreen.touch(tabs.getTabAt(if (index < 0) tabs.tabCount + index else index)!!.view)
        FirstScreen.pump(3000)
    }

    @Test
    fun theHomeBarsGivePassButtonOpensTheGuestPassGift() {
        val home = FirstScreen.signUp()
        val plan = PaidState.set(Product.PLUS_YEARLY.productId, setOf("enthusiastTier"), guestPasses = 3)
        // What the sync stores: Ines, on the service
        val ines = User.queryOrCreateByPhone("+12025550111").get()
        ines.setXID("user-ines")
        ines.setFirstName("Ines")
        ines.setLastName("Moreau")
        ines.setRegistered(true)
        ines.update().await()
        showTab(home, -1)
        // the plan's tier changed: the app restarts its tabs, as it does on a phone
        FirstScreen.waitFor("home to restart its tabs for the new tier") { home.isFinishing }
        val plusHome = FirstScreen.start(shadowOf(home).nextStartedActivityForResult.intent)
        showTab(plusHome, 0)

        var button: View? = FirstScreen.views(plusHome.window.decorView).first { it.id == R.id.plus_pass_icon && it.isShown }
        while (button != null && !button.isClickable) button = button.parent as? View
        FirstScreen.touch(button!!)
        FirstScreen.pump()
        val gift = FirstScreen.start(shadowOf(plusHome).nextStartedActivity)
        assertTrue(gift is GuestPassGiftActivity)
        FirstScreen.pump()
        assertTrue(FirstScreen.texts(gift.window.decorView)
            .contains(gift.resources.getQuantityString(R.plurals.guest_pass_gift_plus_passes_available, 3, 3)))
        FirstScreen.touch(gift.findViewById<View>(R.id.guest_pass_gift_activity_button)!!)
        val (request, selection) = FirstScreen.open(gift)
        assertTrue(selection is SendGuestPassUserSelectionActivity)

        // Ines, found by her name, gets a pass: the gift screen then tells one pass fewer, as the plan's row keeps
        FirstScreen.touch(selection.findViewById<View>(R.id.toolbar_with_search)!!)
        selection.findViewById<EditText>(R.id.toolbar_with_search_text)!!.setText("Ines")
        FirstScreen.pump()
        FirstScreen.tapRow(selection, "Ines Moreau")
        FirstScreen.tap(selection.getString(R.string.guest_pass_send_positive_title))
        FirstScreen.back(gift, request, selection)
        FirstScreen.waitFor("the gift screen to tell one pass fewer") {
            FirstScreen.texts(gift.window.decorView).contains(gift.resources.getQuantityString(R.plurals.guest_pass_gift_plus_passes_available, 2, 2))
        }
        assertEquals(2, PaidProduct.queryByProductId(plan.productId).synchronouslyOnMain!!.guestPassCount.toInt())
    }
}
