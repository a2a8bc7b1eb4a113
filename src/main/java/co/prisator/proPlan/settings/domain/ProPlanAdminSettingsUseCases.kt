/*
 * Builds admin-screen data for a pro plan from a membership repository, which it also re-exposes
 * by delegation. The avatar flow re-emits whenever either the admin or members flow changes. The
 * banner flow maps each trial-days value to a pricing lookup.
 */
package co.prisator.proPlan.settings.domain

import co.prisator.common.logging.LogProducer
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.datalayer.proMembership.domain.ProMembershipRepositoryIntf
import co.prisator.datalayer.user.UserAvatarBuilder
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class ProPlanAdminSettingsUseCases(
    private val repository: ProMembershipRepositoryIntf,
    private val avatarBuilder: UserAvatarBuilder,
) : ProMembershipRepositoryIntf by repository, LogProducer {
    // Admin and members together, ordered by last name
    val planMembersAvatars: Flow<List<AvatarUser>> =
        combine(repository.admin, repository.members) { admin, members ->
            val adminAvatar = avatarBuilder.build(admin)
            (members.map { avatarBuilder.build(it) } + adminAvatar).sortedBy { it.lastName }
        }

    // Banner data only while free trial days remain and pricing could be fetched
    val upgradeBannerData: Flow<ProPlanUpgradeBannerData?>
        get() = repository.proEarlyAccessFreeTrialDaysRemaining.map {
            // The getter builds a new Flow on each access, and a missing day count yields no
            // banner.
            it ?: return@map null
            if (it <= 0) return@map null
            // Pricing is fetched again for each emission. A failed result becomes null through
            // getOrNull, which hides the banner.
            repository.getProPurchasingInformation().getOrNull()?.let { info ->
                ProPlanUpgradeBannerData(
                    daysRemaining = it,
                    monthlyPrice = BigDecimal(info.priceInfo.monthlyAmount),
                    yearlyPrice = BigDecimal(info.priceInfo.annualAmount),
                )
            }
        }
}
