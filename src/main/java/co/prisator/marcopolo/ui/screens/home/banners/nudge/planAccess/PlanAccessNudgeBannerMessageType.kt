/*
 * Lists the alternating body messages of the family plan nudge banner; their ordinals are stored
 * in preferences, so reordering the entries changes which stored message is shown.
 */
package co.prisator.marcopolo.ui.screens.home.banners.nudge.planAccess

import co.prisator.common.utils.StringResObject
import co.prisator.marcopolo.R

enum class PlanAccessNudgeBannerMessageType {
  ADD_FAMILY_FRIENDS,
  ADD_CLOSEST_CONNECTIONS,
  ;

  val bodyText
    get() = when(this) {
      ADD_FAMILY_FRIENDS -> StringResObject(R.string.family_plan_nudge_banner_description)
      ADD_CLOSEST_CONNECTIONS -> StringResObject(R.string.family_plan_nudge_banner_description_alternate)
    }
}
