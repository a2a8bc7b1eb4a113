/*
 * Creates a new ClientLogin analytics object each time it is invoked.
 */
package co.prisator.marcopolo.ui.screens.fux

import co.prisator.marcopolo.analytics.AnalyticSchema

internal object ClientLoginAnalyticsInitializer : () -> AnalyticSchema.ClientLogin {
    override fun invoke() = AnalyticSchema.ClientLogin()
}
