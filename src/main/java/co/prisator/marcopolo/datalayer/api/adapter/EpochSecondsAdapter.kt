/*
 * Moshi adapter that converts Instant to and from whole epoch seconds held in a JSON number.
 */
package co.prisator.marcopolo.datalayer.api.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.Instant

class EpochSecondsAdapter {
    @ToJson
    fun toJson(input: Instant?): Double? {
        return input?.epochSecond?.toDouble()
    }

    @FromJson
    fun fromJson(input: Double?): Instant? {
        // Fractional seconds are dropped, so 12.9 reads as second 12.
        return input?.let { Instant.ofEpochSecond(it.toLong()) }
    }
}
