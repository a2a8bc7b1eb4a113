package co.prisator.marcopolo.datalayer.service.seconds

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test

class SecondsOnboardingStateServiceTest {

    @Test
    fun aRefreshRequestReachesACollectorAlreadySubscribed() = runBlocking {
        var requests = 0
        val collector = launch(Dispatchers.Unconfined) {
            SecondsOnboardingStateService.onRefreshNeeded.collect { requests++ }
        }

        // The request a candidate turning CURRENT sends.
        SecondsOnboardingStateService.onRefreshNeeded.emit(Unit)
        yield()
        collector.cancel()

        // The one the collector gets on subscribing, then the new request.
        assertEquals(2, requests)
    }
}
