/*
 * Reads a Long as seconds since the Unix epoch, giving an Instant.
 */
package co.prisator.datalayer.extensions

import java.time.Instant

val Long.epochSecondsInstant: Instant
    get() {
        return Instant.ofEpochSecond(this)
    }
