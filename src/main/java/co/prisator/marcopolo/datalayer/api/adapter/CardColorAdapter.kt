/*
 * Moshi adapter that stores Color as its enum ordinal, so reordering the constants changes what
 * stored numbers mean.
 */
package co.prisator.marcopolo.datalayer.api.adapter

import co.prisator.marcopolo.datalayer.api.models.seconds.Color
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class CardColorAdapter {
    @ToJson
    fun toJson(input: Color?): Int? {
        return input?.ordinal
    }

    @FromJson
    fun fromJson(input: Int?): Color {
        // Null, or an index at or past the last constant, falls back to Blue.
        if (input != null && input < Color.values().size) {
            return Color.values()[input]
        }
        return Color.Blue
    }
}
