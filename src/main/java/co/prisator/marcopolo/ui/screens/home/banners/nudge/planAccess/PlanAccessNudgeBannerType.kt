/*
 * Selects the banner variant and maps each variant to the tracker key that scopes its appearance
 * tracking.
 */
package co.prisator.marcopolo.ui.screens.home.banners.nudge.planAccess

import co.prisator.attentionSeeker.BannerTrackerKey

enum class PlanAccessNudgeBannerType {
  FAMILY,
  INDIVIDUAL,
  ;

  val bannerScope
    get() = when(this) {
    FAMILY -> BannerTrackerKey.FAMILY_PLAN_NUDGE
    INDIVIDUAL -> BannerTrackerKey.INDIVIDUAL_PLAN_NUDGE
  }
}
