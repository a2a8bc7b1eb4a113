/*
 * Moshi adapter that converts an Instant to and from whole epoch seconds stored as a JSON number.
 */
package co.prisator.datalayer.api.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.Instant

class EpochSecondsAdapter {
    @ToJson
    fun toJson(input: Instant?): Double? = input?.epochSecond?.toDouble()

    @FromJson
    fun fromJson(input: Double?): Instant? = input?.toLong()?.let { Instant.ofEpochSecond(it) }
}
