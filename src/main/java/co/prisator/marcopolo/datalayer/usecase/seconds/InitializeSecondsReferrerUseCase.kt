package co.prisator.marcopolo.datalayer.usecase.seconds

import androidx.compose.runtime.internal.StabilityInferred

import co.prisator.common.logging.LogProducer
import co.prisator.marcopolo.datalayer.repository.secondsGrowth.SecondsGrowthRepository
import co.prisator.marcopolo.datalayer.repository.secondsGrowth.SecondsGrowthRepositoryIntf
import co.prisator.marcopolo.datalayer.room.entities.seconds.SecondsGrowthRoom
import co.prisator.marcopolo.datalayer.service.seconds.SecondsOnboardingStateService

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

/**
 * Handles the seconds state auto-enable for users arriving through a known referral.
 *
 * Flow:
 * 1. Store the referrer defaults in the growth model.
 * 2. Short-circuit if the resolved growth model already has seconds.
 * 3. Wait for the first data refresh snapshot that has either performed a refresh or has data,
 *    and stop if that snapshot has seconds data for this user.
 * 4. Set CURRENT (auto-enable) with a declared viral source.
 */
@StabilityInferred(parameters = 0)
class InitializeSecondsReferrerUseCase(
    private val growthRepository: SecondsGrowthRepositoryIntf = SecondsGrowthRepository(),
    private val onboardingStateService: SecondsOnboardingStateService = SecondsOnboardingStateService,
) : InitializeSecondsReferrerUseCaseIntf, LogProducer {
    override suspend fun invoke(
        referrer: SecondsGrowthRoom.Referrer,
        referringUserXid: String,
    ) {
        // Runs before either early return, so the referrer defaults are stored even when seconds
        // are not auto-enabled.
        growthRepository.initializeDefaultReferrer(referrer, referringUserXid)

        // Only the current growth model is read; later changes to it are not awaited.
        val growth = growthRepository.growthModel.first()
        if (growth.userState.shouldHaveSeconds) {
            return
        }

        // Suspends until a matching snapshot arrives, skipping snapshots that have neither
        // refreshed nor hold data, so an initial empty state cannot trigger the auto-enable.
        val dataRefresh =
            onboardingStateService.dataRefresh
                .filter { it.hasPerformedRefresh || it.hasData }
                .first()
        if (dataRefresh.hasData) {
            return
        }

        // ALBUM_REQUEST maps to ALBUM_REQUEST; SHARE_LINK maps to SHARE_LINK; anything else falls
        // back to OTHER.
        val source =
            when (referrer) {
                SecondsGrowthRoom.Referrer.ALBUM_REQUEST -> SecondsGrowthRoom.ViralSource.ALBUM_REQUEST
                SecondsGrowthRoom.Referrer.SHARE_LINK -> SecondsGrowthRoom.ViralSource.SHARE_LINK
                else -> SecondsGrowthRoom.ViralSource.OTHER
            }
        // The viral source is written before the state switches to CURRENT.
        growthRepository.setViralSource(source)
        growthRepository.setUserState(SecondsGrowthRoom.UserState.CURRENT)
        log.info("enable from referrer - viralSource=${source.name}")
    }
}
