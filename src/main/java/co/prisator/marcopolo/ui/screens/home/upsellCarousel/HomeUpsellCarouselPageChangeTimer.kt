/*
 * Moves the upsell carousel forward on the main thread. Once started, it works out the page after
 * currentPageIndex every 20 seconds and passes that index to each listener. It never updates
 * currentPageIndex itself, so callers keep it and numberOfPages current. A stop takes effect 250
 * ms later, and a start within that window cancels the pending stop.
 */
package co.prisator.marcopolo.ui.screens.home.upsellCarousel

import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit

class HomeUpsellCarouselPageChangeTimer {

    companion object {
        /**
         * One shared timer that all callers use.
         */
        val instance = HomeUpsellCarouselPageChangeTimer()
    }

    private var _listeners = ArrayList<HomeUpsellCarouselPageChangeTimerListener>()

    private var _isRunning = false
    private val _handler = Handler(Looper.getMainLooper())
    private var _removeCallbacksHandler = Handler(Looper.getMainLooper())

    var currentPageIndex = 0
    var numberOfPages = 0

    fun start() {
        _removeCallbacksHandler.removeCallbacksAndMessages(null)
        if (_isRunning) {
            return
        }
        _isRunning = true

        val duration = TimeUnit.SECONDS.toMillis(20L)
        _handler.postDelayed(object: Runnable {
            override fun run() {
                // With numberOfPages 3, index 2 wraps to 0 and index 1 gives 2; with zero pages
                // the result is always 0.
                val index = if (currentPageIndex >= numberOfPages -1) {
                    0
                } else {
                    currentPageIndex + 1
                }
                for (listener in _listeners) {
                    listener.homeUpsellCarouselPageTimerNextPageRequested(index)
                }
                _handler.postDelayed(this, duration)
            }
        }, duration)
    }

    fun stop() {
        _removeCallbacksHandler.postDelayed(object: Runnable {
            override fun run() {
                _handler.removeCallbacksAndMessages(null)
                _isRunning = false
            }
        }, 250)
    }

    fun addListener(listener: HomeUpsellCarouselPageChangeTimerListener) {
        _listeners.add(listener)
    }

    fun removeListener(listener: HomeUpsellCarouselPageChangeTimerListener) {
        _listeners.remove(listener)
    }

}
