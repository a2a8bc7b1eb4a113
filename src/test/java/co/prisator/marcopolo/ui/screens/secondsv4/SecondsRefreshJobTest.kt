package co.prisator.marcopolo.ui.screens.secondsv4

import apiserver.ServerRule
import apiserver.put
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.datalayer.service.seconds.SecondsOnboardingStateService
import co.prisator.marcopolo.datalayer.service.seconds.SecondsServices
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The web service's stand-in answers the user's Seconds subscriptions with one the app cannot read: the app's Seconds refresh fails, and is not taken as done. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class SecondsRefreshJobTest {
    companion object {
        @JvmField
        @ClassRule
        val api = ServerRule { it.put("seconds/subscriptions/5b3c1f0e-grace", "{\"user_id\":\"5b3c1f0e-grace\",\"added\":1700000000}") }
    }

    @Test
    fun aFailedSecondsRefreshIsNotTakenAsDone() {
        FirstScreen.signUp()
        runBlocking { SecondsServices.refreshSeconds().join() }
        assertFalse(runBlocking { SecondsOnboardingStateService.dataRefresh.first() }.hasPerformedRefresh)
    }
}
