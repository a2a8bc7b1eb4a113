/*
 * Contract for deciding when the Seconds welcome screen appears and for recording that it was
 * shown.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.onboarding

import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SecondsWelcomeSource

interface SecondsOnboardingUseCasesIntf {

    suspend fun shouldShowWelcomeScreen(): Boolean
    suspend fun didShowWelcomeScreen(secondsWelcomeSource: SecondsWelcomeSource)
}
