package co.prisator.marcopolo.ui.screens.expiredSubscription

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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A test drive that has ended, as the subscription sync stores it, takes the user's Plus away: the next time home
 * shows a tab, the app restarts its tabs and, with no paid features left, shows the expired-subscription screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class ExpiredSubscriptionJobTest {

    private fun storeTestDrive(endsAt: Instant) = runBlocking {
        val now = Instant.now()
        RoomStack.database.testDriveDao().insert(TestDriveRoom("drive-1", TestDriveType.POST_PURCHASE_CANCELLATION.jsonName,
            false, now.minus(5, ChronoUnit.DAYS), now.minus(4, ChronoUnit.DAYS), now.minus(4, ChronoUnit.DAYS),
            endsAt, null, 3, true, false))
    }

    @Test
    fun anEndedTestDriveShowsTheExpiredSubscriptionScreen() {
        val home = FirstScreen.signUp()
        storeTestDrive(Instant.now().plus(1, ChronoUnit.DAYS))
        SettingsTab.open(home) // on Plus now: the app restarts its tabs
        FirstScreen.pump()
        val plusHome = FirstScreen.start(shadowOf(home).nextStartedActivityForResult.intent)

        storeTestDrive(Instant.now().minus(1, ChronoUnit.DAYS))
        SettingsTab.open(plusHome)
        FirstScreen.pump()
        FirstScreen.waitFor("home to close for the expired-subscription screen") { plusHome.isFinishing }
        val expired = shadowOf(plusHome.application).nextStartedActivity
        assertEquals(ExpiredSubscriptionActivity::class.java.name, expired.component!!.className)
        val screen = FirstScreen.start(expired)
        FirstScreen.pump()
        assertTrue(FirstScreen.texts(screen.window.decorView).contains(screen.getString(R.string.expired_subscription_activity_title)))
    }
}
