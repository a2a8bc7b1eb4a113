package co.prisator.marcopolo.ui.screens.subscriptionSettings.testDrive

import android.view.View
import co.prisator.datalayer.testDrives.data.TestDriveRoom
import co.prisator.datalayer.testDrives.domain.TestDriveType
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.room.RoomStack
import co.prisator.marcopolo.ui.screens.subscriptionOffer.PlusOfferActivity
import co.prisator.marcopolo.ui.screens.userSettings.SettingsTab
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A user on a test drive (as the subscription sync stores it) finds "Keep Plus" in settings; it opens the test
 * drive's settings, whose subscribe button goes on to the Plus offer (the purchase path).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class TestDriveSettingsJobTest {

    @Test
    fun keepPlusOpensTheTestDrivesSettings() {
        val home = FirstScreen.signUp()
        val now = Instant.now()
        runBlocking {
            RoomStack.database.testDriveDao().insert(TestDriveRoom("drive-1", TestDriveType.POST_PURCHASE_CANCELLATION.jsonName,
                false, now.minus(2, ChronoUnit.DAYS), now.minus(1, ChronoUnit.DAYS), now.minus(1, ChronoUnit.DAYS),
                now.plus(2, ChronoUnit.DAYS), null, 3, true, false))
        }
        val restarted = SettingsTab.openOnPlan(home)
        // the plan's tier changed: the app restarted its tabs, as it does on a phone
        assertTrue(home.isFinishing)
        FirstScreen.tapRow(restarted, restarted.getString(R.string.subscription_settings_keep_plus))

        val settings = FirstScreen.start(shadowOf(restarted).nextStartedActivity)
        assertTrue(settings is TestDriveSubscriptionSettingsActivity)
        FirstScreen.pump()
        // the header tells the test drive's length
        assertTrue(FirstScreen.texts(settings.window.decorView).contains(settings.getString(R.string.test_drive_subscription_settings_header, "3")))
        FirstScreen.touch(settings.findViewById<View>(R.id.subscribe_button)!!)
        assertEquals(PlusOfferActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }
}
