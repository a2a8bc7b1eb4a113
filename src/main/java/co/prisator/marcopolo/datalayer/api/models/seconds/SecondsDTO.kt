/*
 * Moshi-generated JSON model of one response holding seconds, cards and deleted ids, each empty
 * when absent, plus a required continue object.
 */
package co.prisator.marcopolo.datalayer.api.models.seconds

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
     * Lets seconds and cards share one list, told apart with a when on the subtype.
     */
    sealed interface Type {
        data class Second(val second: SecondDTO) : Type
        data class Card(val card: CardDTO) : Type
    }

    // All seconds first, followed by all cards
    val secondsAndCards: List<Type>
        get() = seconds.map { Type.Second(it) } + cards.map { Type.Card(it) }
}
