package co.prisator.marcopolo.datalayer.usecase.seconds

import co.prisator.marcopolo.datalayer.room.entities.seconds.SecondsGrowthRoom

/**
 * Auto-enables the current seconds state for a new user who arrives via a known referral
 * (e.g. an album-request invite). Skipped if the growth model already says the user should have
 * seconds, or if the data refresh finds seconds data for the user.
 */
interface InitializeSecondsReferrerUseCaseIntf {
    /**
     * Returns Unit whether or not seconds were enabled; the outcome shows only in the growth
     * model.
     */
    suspend operator fun invoke(
        referrer: SecondsGrowthRoom.Referrer,
        referringUserXid: String,
    )
}
