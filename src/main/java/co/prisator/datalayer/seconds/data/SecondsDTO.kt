/*
 * Models a JSON page of seconds and cards. The lists default to empty, continue has no default,
 * and getSecondsAndCards merges both lists into one sealed Type list.
 */
package co.prisator.datalayer.seconds.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SecondsDTO(
    @Json(name = "seconds") val seconds: List<SecondDTO> = emptyList(),
    @Json(name = "cards") val cards: List<CardDTO> = emptyList(),
    @Json(name = "continue") val continueValue: ContinueDTO,
    @Json(name = "deleted") val deleted: List<String> = emptyList(),
) {

    /**
     * Every second comes before every card, and each keeps its own list order.
     */
    fun getSecondsAndCards(): List<Type> {
        return seconds.map { Type.Second(it) } + cards.map { Type.Card(it) }
    }

    sealed interface Type {
        data class Second(val second: SecondDTO) : Type
        data class Card(val card: CardDTO) : Type
    }
}
