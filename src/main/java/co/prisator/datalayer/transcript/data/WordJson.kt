/*
 * Represents one transcribed word with its start and end times, probability and an optional
 * paragraph-start flag. It converts to and from JSON through a Moshi adapter that is shared by
 * every instance.
 */
package co.prisator.datalayer.transcript.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

@JsonClass(generateAdapter = true)
data class WordJson(val word: String,
                    val start: Double,
                    val end: Double,
                    val probability: Double,
                    @Json(name = "paragraph_start") val paragraphStart: Boolean?) {

    fun toJson() : String {
        return adapter.toJson(this)
    }

    companion object {
        private val adapter = Moshi.Builder().build().adapter(WordJson::class.java)

        /**
         * Moshi returns null for a JSON null literal and throws on malformed input.
         */
        fun fromJson(json: String) : WordJson? {
            return adapter.fromJson(json)
        }
    }

}
