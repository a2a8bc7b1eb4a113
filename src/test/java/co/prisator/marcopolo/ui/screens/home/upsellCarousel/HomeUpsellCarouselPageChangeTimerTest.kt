package co.prisator.marcopolo.ui.screens.home.upsellCarousel

import android.os.Looper
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeUpsellCarouselPageChangeTimerTest {
    private class Recorder(val requests: MutableList<Int> = mutableListOf()) : HomeUpsellCarouselPageChangeTimerListener {
        override fun homeUpsellCarouselPageTimerNextPageRequested(nextPageIndex: Int) {
            requests.add(nextPageIndex)
        }
    }

    @Test
    fun aRemovedListenerGetsNoMorePageRequests() {
        val timer = HomeUpsellCarouselPageChangeTimer().apply { numberOfPages = 3 }
        val kept = Recorder()
        val removed = Recorder()
        timer.addListener(kept)
        timer.addListener(removed)
        timer.removeListener(removed)

        timer.start()
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.SECONDS)

        assertEquals(listOf(1), kept.requests)
        assertEquals(emptyList<Int>(), removed.requests)
    }
}
