/*
 * Moshi adapter that encodes a Color as its enum ordinal, so the order of Color's entries defines
 * the JSON numbers.
 */
package co.prisator.datalayer.api.adapters

import co.prisator.datalayer.seconds.data.Color
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class CardColorAdapter {
    @ToJson
    fun toJson(input: Color?): Int? = input?.ordinal

    @FromJson
    fun fromJson(input: Int?): Color = input?.let {
        // Null, negative or too-large ordinals decode to Blue.
        if (it >= 0 && it < Color.values().size) Color.values()[it] else null
    } ?: Color.Blue
}
