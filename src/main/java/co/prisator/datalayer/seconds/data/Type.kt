package co.prisator.datalayer.seconds.data

import co.prisator.marcopolo.analytics.AnalyticSchema

/**
 * Media type of a Seconds item: Video or Card.
 */
enum class Type {
    Video,
    Card;

    /**
     * Maps this type to its analytics media type value.
     */
    val asAnalyticProperty: AnalyticSchema.Properties.SecondsMediaType
        get() = when (this) {
            Video -> AnalyticSchema.Properties.SecondsMediaType.SECOND
            Card -> AnalyticSchema.Properties.SecondsMediaType.CARD
        }
}
