/*
 * Creates a new Sf analytics object each time it is invoked.
 */
package co.prisator.marcopolo.ui.screens.fux

import co.prisator.marcopolo.analytics.AnalyticSchema

internal object SuggestedFriendsAnalyticsInitializer : () -> AnalyticSchema.Sf {
    override fun invoke() = AnalyticSchema.Sf()
}
