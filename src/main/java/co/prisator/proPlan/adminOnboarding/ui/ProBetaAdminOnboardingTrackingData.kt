/*
 * Bundles the three analytics referrers for one admin onboarding instance into a Parcelable value,
 * with two ready-made presets in its companion.
 */
package co.prisator.proPlan.adminOnboarding.ui

import android.os.Parcelable
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ProAdminOnboardingReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ProPlanManagementReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SelectUsersReferrer
import kotlinx.parcelize.Parcelize

/**
 * All tracking data related to a admin onboarding instance
 */
@Parcelize
public data class ProBetaAdminOnboardingTrackingData(
  public val addMemberSelectReferrer: SelectUsersReferrer,
  public val onboardingReferrer: ProAdminOnboardingReferrer,
  public val manageReferrer: ProPlanManagementReferrer,
) : Parcelable {
  /**
   * Each preset sets all three referrers to constants of the same name in their own enums, so the
   * three values stay consistent with each other.
   */
  public companion object {
    public val Banner: ProBetaAdminOnboardingTrackingData =
      ProBetaAdminOnboardingTrackingData(
        addMemberSelectReferrer = SelectUsersReferrer.PRO_BETA_ADMIN_OB_BANNER,
        onboardingReferrer = ProAdminOnboardingReferrer.PRO_BETA_ADMIN_OB_BANNER,
        manageReferrer = ProPlanManagementReferrer.PRO_BETA_ADMIN_OB_BANNER,
      )

    /**
     * Built the same way as Banner but with the PRO_BETA_ADMIN_OB constants, so each referrer
     * value differs from the Banner one.
     */
    public val BusinessGate: ProBetaAdminOnboardingTrackingData =
      ProBetaAdminOnboardingTrackingData(
        addMemberSelectReferrer = SelectUsersReferrer.PRO_BETA_ADMIN_OB,
        onboardingReferrer = ProAdminOnboardingReferrer.PRO_BETA_ADMIN_OB,
        manageReferrer = ProPlanManagementReferrer.PRO_BETA_ADMIN_OB,
      )
  }
}
