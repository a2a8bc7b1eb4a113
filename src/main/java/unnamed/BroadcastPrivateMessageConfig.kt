/*
 * Holds two fixed durations, 30 and 10 seconds, as shared companion constants.
 */
package unnamed

import java.time.Duration

class BroadcastPrivateMessageConfig {
    companion object {
        val duration: Duration = Duration.ofSeconds(30)
        val extraTime: Duration = Duration.ofSeconds(10)
    }
}
