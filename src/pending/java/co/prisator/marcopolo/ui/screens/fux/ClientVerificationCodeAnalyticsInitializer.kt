/*
 * Creates a new ClientVcode analytics object each time it is invoked.
 */
package co.prisator.marcopolo.ui.screens.fux

import co.prisator.marcopolo.analytics.AnalyticSchema

internal object ClientVerificationCodeAnalyticsInitializer : () -> AnalyticSchema.ClientVcode {
    override fun invoke() = AnalyticSchema.ClientVcode()
}
