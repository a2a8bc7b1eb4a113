/*
 * Decides whether the Seconds welcome screen should appear and records that it has appeared.
 * shouldShowWelcomeScreen reads the current growth model and the stored seen flag.
 * didShowWelcomeScreen sets that flag and sends an analytics event, so after it runs, later checks
 * return false.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.onboarding

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SecondsWelcomeSource
import co.prisator.marcopolo.datalayer.repository.secondsGrowth.SecondsGrowthRepositoryIntf
import co.prisator.marcopolo.datalayer.room.entities.seconds.SecondsGrowthRoom
import co.prisator.marcopolo.ui.screens.secondsv4.root.fux.data.SecondsFuxDataSource
import kotlinx.coroutines.flow.first

class SecondsOnboardingUseCases(
    private val settingsDataSource: SecondsFuxDataSource,
    private val growthRepository: SecondsGrowthRepositoryIntf,
    private val analyticTracker: AnalyticTracker?,
) : SecondsOnboardingUseCasesIntf {

    override suspend fun shouldShowWelcomeScreen(): Boolean {
        val growth = growthRepository.growthModel.first()
        // Only users whose growth state is CURRENT qualify; any other state returns false without
        // reading the seen flag.
        if (growth.userState != SecondsGrowthRoom.UserState.CURRENT) return false
        return !settingsDataSource.welcomeScreenSeen.first()
    }

    override suspend fun didShowWelcomeScreen(secondsWelcomeSource: SecondsWelcomeSource) {
        settingsDataSource.setWelcomeScreenSeen()
        // When no tracker was supplied, tracking is skipped, but the seen flag has already been
        // set.
        analyticTracker?.track(AnalyticSchema.SecWelcome.AlbumShow(secondsWelcomeSource))
    }
}
