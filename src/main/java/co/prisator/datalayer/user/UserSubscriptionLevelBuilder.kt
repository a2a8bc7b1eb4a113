/*
 * Picks one subscription level per user by testing tiers from highest to lowest, and returns None
 * for null info or when no flag is set.
 */
package co.prisator.datalayer.user

import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.contracts.datalayer.user.UserSubscriptionLevelInfo
import co.prisator.datalayer.experiments.DataLayerFeatureManager

class UserSubscriptionLevelBuilder(
    private val featureManager: DataLayerFeatureManager
) {

    fun build(info: UserSubscriptionLevelInfo?): UserSubscriptionLevel {
        return when {
            info == null -> UserSubscriptionLevel.None
            // Pro also needs the beta flag. When the flag is off, a Pro user drops to Plus only if
            // enthusiast access is set.
            info.hasProAccess && featureManager.isFreeProBetaEnabled -> UserSubscriptionLevel.Pro
            info.hasEnthusiastAccess -> UserSubscriptionLevel.Plus
            info.isRegistered -> UserSubscriptionLevel.Registered
            else -> UserSubscriptionLevel.None
        }
    }
}
