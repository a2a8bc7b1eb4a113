/*
 * Distinguishes video seconds from cards and maps each to its analytics media type property.
 */
package co.prisator.marcopolo.datalayer.room.entities.seconds

import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SecondsMediaType

enum class Type {
    Video, Card;

    val asAnalyticProperty get() = when (this) {
        Video -> SecondsMediaType.SECOND
        Card -> SecondsMediaType.CARD
    }
}
