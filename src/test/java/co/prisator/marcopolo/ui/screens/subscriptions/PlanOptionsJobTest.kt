package co.prisator.marcopolo.ui.screens.subscriptions

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.subscriptionPlans.planOptions.SubscriptionPlanOptionsActivity
import co.prisator.marcopolo.ui.screens.subscriptionPlans.planOptions.diffableList.SubscriptionPlanOptionsListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The Plus offer's plan-options link opens the plan options, and nothing is thrown: its header, its plan list (the list
 * fragment in its container) and no placeholder show, each term reads once, and a touch on a term marks that term's item
 * (the code's selected background and the theme's text colour) instead of the other's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class PlanOptionsJobTest {

    @Test
    fun thePlanOptionsLinkOpensThePlanOptionsWhereATouchedTermIsMarked() {
        val offer = PlusOfferPurchaseJobTest.openOffer()
        // what the main thread throws from here on (the host's handler only prints it)
        val thrown = mutableListOf<Throwable>()
        val host = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            if (thread === Looper.getMainLooper().thread) thrown += error
            host?.uncaughtException(thread, error)
        }
        FirstScreen.touch(offer.findViewById<View>(R.id.subscription_offer_see_plan_options_text_view)!!)
        val (request, options) = FirstScreen.open(offer)
        assertEquals(SubscriptionPlanOptionsActivity::class.java.name, request.intent.component!!.className)
        assertFalse(options.isFinishing)
        val list = options.findViewById<FragmentContainerView>(R.id.plan_options_container_view)!!.getFragment<Fragment?>()
        assertTrue(list is SubscriptionPlanOptionsListFragment && list.view?.findViewById<View>(R.id.recycler_view) != null)
        val shown = FirstScreen.texts(options.window.decorView)
        assertTrue(options.getString(R.string.subscription_plan_options_pick_your_plan) in shown)
        assertEquals(emptyList<String>(), shown.filter {
            it in listOf("Header text view", "Plan options dot text view", "How to cancel dot text view", "How to cancel text view")
        })
        val terms = FirstScreen.views(options.findViewById(R.id.segmented_control)!!).filterIsInstance<TextView>()
        assertEquals(listOf(options.getString(R.string.annually), options.getString(R.string.monthly)),
            terms.map { it.text.toString() }.filter { it.isNotBlank() })

        val annual = options.findViewById<TextView>(R.id.annual_item)!!
        val monthly = options.findViewById<TextView>(R.id.monthly_item)!!
        fun marked() = listOf(annual, monthly).filter { it.background != null && it.currentTextColor == options.getColor(R.color.slate) }
        assertEquals(listOf(annual), marked())
        FirstScreen.touch(options.findViewById<View>(R.id.monthly_button)!!)
        assertEquals(listOf(monthly), marked())
        FirstScreen.touch(options.findViewById<View>(R.id.annual_button)!!)
        assertEquals(listOf(annual), marked())
        assertEquals(emptyList<Throwable>(), thrown)
    }
}
