/*
 * Drives the app in Robolectric from sign-up to the purchase screen. The companion's openOffer
 * adds a test-drive row to the Room database, walks the settings and test-drive screens by
 * starting each activity they ask for, and returns the offer activity. Because openOffer sits in
 * the companion object, other tests can reach the same offer screen. The test then checks the
 * offer's texts and taps subscribe. It builds the purchase screen by hand and reads its result
 * once it finishes.
 */
package co.prisator.marcopolo.ui.screens.subscriptions

import android.app.Activity
import android.view.View
import co.prisator.datalayer.testDrives.data.TestDriveRoom
import co.prisator.datalayer.testDrives.domain.TestDriveType
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.room.RoomStack
import co.prisator.marcopolo.ui.screens.userSettings.SettingsTab
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/**
 * On a test drive, settings' Keep Plus leads to the Plus offer, whose links name the terms and the plan options; its
 * subscribe button starts the purchase, which the billing client (no Play Store) ends in the app's own purchase-error
 * result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class PlusOfferPurchaseJobTest {

    @Test
    fun subscribingFromThePlusOfferEndsInThePurchaseError() {
        val offer = openOffer()
        val shown = FirstScreen.texts(offer.window.decorView)
        // No shown text may start with either of these phrases. The next check requires the two
        // resource strings and a bullet among the shown texts instead.
        assertFalse(shown.any { it.startsWith("Subscription offer activity tos") || it.startsWith("Subscription offer see plan") })
        assertTrue(shown.containsAll(listOf("•", offer.getString(R.string.plus_upsell_terms_conditions), offer.getString(R.string.plus_upsell_plan_options))))
        FirstScreen.touch(offer.findViewById<View>(R.id.subscription_offer_activity_subscribe_button)!!)
        FirstScreen.pump()

        // The offer starts the purchase for a result. The shadow only records that intent, so the
        // test reads it and builds the activity itself.
        val purchasingIntent = shadowOf(offer).nextStartedActivityForResult.intent
        assertEquals(PurchasingActivity::class.java.name, purchasingIntent.component!!.className)
        // Frame callbacks stop running on their own before the purchase screen is built.
        ShadowChoreographer.setPaused(true)
        val purchasing = Robolectric.buildActivity(PurchasingActivity::class.java, purchasingIntent)
            .create().start().postCreate(null).resume().visible().get()
        // With no Play Store the purchase cannot complete, so the activity finishes. Waiting on
        // isFinishing keeps the result code from being read before it is set.
        FirstScreen.waitFor("the purchase to end") { purchasing.isFinishing }
        assertEquals(PurchasingController.RESULT_PURCHASE_ERROR, shadowOf(purchasing).resultCode)
    }

    companion object {
        /** Signs up on a test drive, and goes from settings' Keep Plus through the test drive to the Plus offer. */
        fun openOffer(): Activity {
            val home = FirstScreen.signUp()
            val now = Instant.now()
            runBlocking {
                // The row's times lie around now: three are one or two days before it and one is
                // two days after it. This puts the drive in progress when settings reads it.
                RoomStack.database.testDriveDao().insert(TestDriveRoom("drive-1", TestDriveType.POST_PURCHASE_CANCELLATION.jsonName,
                    false, now.minus(2, ChronoUnit.DAYS), now.minus(1, ChronoUnit.DAYS), now.minus(1, ChronoUnit.DAYS),
                    now.plus(2, ChronoUnit.DAYS), null, 3, true, false))
            }
            // openOnPlan may return a new home activity when the tabs restart, so the later steps
            // use the returned activity, not home.
            val restarted = SettingsTab.openOnPlan(home)
            FirstScreen.tapRow(restarted, restarted.getString(R.string.subscription_settings_keep_plus))
            // A tap only records the next activity. FirstScreen.start turns the recorded intent
            // into a running activity.
            val testDrive = FirstScreen.start(shadowOf(restarted).nextStartedActivity)
            FirstScreen.touch(testDrive.findViewById<View>(R.id.subscribe_button)!!)
            val offer = FirstScreen.start(shadowOf(testDrive).nextStartedActivity)
            FirstScreen.pump()
            return offer
        }
    }
}
