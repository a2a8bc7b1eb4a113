/*
 * Carries an arbitrary key and description as an analytics property.
 */
package co.prisator.marcopolo.enthusiast.analytics

import co.prisator.marcopolo.analytics.AnalyticProperty

internal data class CustomProperty(
    override val key: String,
    override val description: String
) : AnalyticProperty
