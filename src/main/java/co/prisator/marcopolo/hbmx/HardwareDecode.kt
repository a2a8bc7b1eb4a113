package co.prisator.marcopolo.hbmx

import android.view.Surface
import co.prisator.marcopolo.utils.log

/**
 * Native bindings for the hardware decode surface.
 */
class HardwareDecode {
    companion object {
        @JvmStatic
        external fun setHwDecodeSurface(surface: Surface): Boolean

        @JvmStatic
        external fun isSurfaceReleased(): Boolean

        // Polls until the surface is released, giving up after the given number of attempts.
        @JvmStatic
        fun waitForSurfaceRelease(attempts: Int, interval: Long) {
            // With attempts 5 and interval 100, at most five sleeps run, about 500 ms.
            var remaining = attempts
            while (remaining > 0 && !isSurfaceReleased()) {
                log.debug("surface not released")
                try {
                    Thread.sleep(interval)
                } catch (e: InterruptedException) {
                    // An interrupt ends that sleep early; the attempt still counts.
                    log.warn("sleep interrupted {}", e)
                }
                remaining--
            }
        }
    }
}
