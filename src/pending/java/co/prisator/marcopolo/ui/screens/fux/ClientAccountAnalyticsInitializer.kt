/*
 * Creates a new ClientAccount analytics object each time it is invoked.
 */
package co.prisator.marcopolo.ui.screens.fux

import co.prisator.marcopolo.analytics.AnalyticSchema

internal object ClientAccountAnalyticsInitializer : () -> AnalyticSchema.ClientAccount {
    override fun invoke() = AnalyticSchema.ClientAccount()
}
