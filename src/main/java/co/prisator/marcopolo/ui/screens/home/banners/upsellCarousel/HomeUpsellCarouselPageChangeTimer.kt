/*
 * Drives automatic paging of the home upsell carousel on the main looper: once started it asks
 * each registered listener, every 20 seconds, to move to the next page index, wrapping to 0 after
 * the last page. The owner sets numberOfPages and must keep currentPageIndex current, since the
 * timer reads it but never writes it. Stopping takes effect after 250 ms, and a start within that
 * window cancels the stop.
 */
package co.prisator.marcopolo.ui.screens.home.banners.upsellCarousel

import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.hbmx.PlatformUtils
import java.util.concurrent.TimeUnit

@StabilityInferred(parameters = 0)
class HomeUpsellCarouselPageChangeTimer {

    var currentPageIndex = 0
    var numberOfPages = 0

    private var _isRunning = false

    private val _handler = Handler(Looper.getMainLooper())
    private val _removeCallbacksHandler = Handler(Looper.getMainLooper())
    private val _listeners = ArrayList<HomeUpsellCarouselPageChangeTimerListener>()

    fun start() {
        // Cancelling a pending stop first means stop then start within 250 ms keeps the existing
        // tick schedule; _isRunning then prevents a second chain of ticks.
        _removeCallbacksHandler.removeCallbacksAndMessages(null)
        if (_isRunning) return

        _isRunning = true
        val duration = TimeUnit.SECONDS.toMillis(20)

        _handler.postDelayed(object : Runnable {
            override fun run() {
                // Example: with 3 pages, index 1 gives 2 and index 2 gives 0; with 0 pages any
                // index gives 0.
                val nextPageIndex =
                    if (currentPageIndex >= numberOfPages - 1) 0
                    else currentPageIndex + 1

                _listeners.forEach { it.homeUpsellCarouselPageTimerNextPageRequested(nextPageIndex) }

                // Reposts itself, so ticks continue until stop clears _handler.
                _handler.postDelayed(this, duration)
            }
        }, duration)
    }

    fun stop() {
        _removeCallbacksHandler.postDelayed({
            _handler.removeCallbacksAndMessages(null)
            _isRunning = false
        }, 250)
    }

    @MainThread
    fun addListener(listener: HomeUpsellCarouselPageChangeTimerListener) {
        PlatformUtils.AssertMainThread()
        _listeners.add(listener)
    }

    @MainThread
    fun removeListener(listener: HomeUpsellCarouselPageChangeTimerListener) {
        PlatformUtils.AssertMainThread()
        _listeners.remove(listener)
    }
}
