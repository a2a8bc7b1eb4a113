/*
 * Creates a new LoginCollision analytics object each time it is invoked.
 */
package co.prisator.marcopolo.ui.screens.fux

import co.prisator.marcopolo.analytics.AnalyticSchema

internal object CollisionAnalyticsInitializer : () -> AnalyticSchema.LoginCollision {
    override fun invoke() = AnalyticSchema.LoginCollision()
}
