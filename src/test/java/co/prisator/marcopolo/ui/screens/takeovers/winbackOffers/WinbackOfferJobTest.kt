/*
 * Starts the discount winback takeover with the first WinbackOffer and the first referrer. It then
 * detaches and reattaches the fragment so that its view is rebuilt. Finally it checks that the
 * rebuilt view's close and purchase buttons still have click listeners.
 */
package co.prisator.marcopolo.ui.screens.takeovers.winbackOffers

import android.view.View
import androidx.fragment.app.FragmentActivity
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.ui.screens.takeovers.winbackOffers.discount.WinbackOfferDiscountTakeoverActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class WinbackOfferJobTest {
    @Test
    fun offerBackFromTheBackStackHasItsButtonsWired() {
        val activity = FirstScreen.start(WinbackOfferDiscountTakeoverActivity.buildStartIntent(
            FirstScreen.launch(), WinbackOffer.values().first(), SubPlusOfferReferrer.values().first())) as FragmentActivity
        val fragments = activity.supportFragmentManager
        // The takeover holds its content in fragment_container_view, and the not-null assertion
        // fails the test if nothing was added there.
        val fragment = fragments.findFragmentById(R.id.fragment_container_view)!!
        // As when the offer comes back from the back stack: the view is destroyed and made anew.
        fragments.beginTransaction().detach(fragment).commitNow()
        fragments.beginTransaction().attach(fragment).commitNow()
        // Idling the main looper runs any work posted while the view was rebuilt, before the
        // buttons are checked.
        ShadowLooper.idleMainLooper()
        val view = fragment.requireView()
        assertTrue(view.findViewById<View>(R.id.close_button)!!.hasOnClickListeners())
        assertTrue(view.findViewById<View>(R.id.purchase_button)!!.hasOnClickListeners())
    }
}
