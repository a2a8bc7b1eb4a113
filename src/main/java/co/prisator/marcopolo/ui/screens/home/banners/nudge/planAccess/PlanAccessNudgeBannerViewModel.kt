/*
 * Supplies the plan-access nudge banner's title and body text, along with its analytics. The
 * individual variant has fixed texts, while the family variant's body follows an integer
 * preference that holds the ordinal of the last displayed message, which rotateBannerMessage
 * toggles. Show and tap events are tracked per variant, and each tap also writes a tooltip-related
 * preference flag.
 */
package co.prisator.marcopolo.ui.screens.home.banners.nudge.planAccess

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.DidAppearTracker
import co.prisator.common.utils.StringResObject
import co.prisator.common.utils.getString
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.home.banners.nudge.NudgeBannerViewModel
import co.prisator.marcopolo.utils.liveDataInt

class PlanAccessNudgeBannerViewModel(
  val nudgeBannerType: PlanAccessNudgeBannerType,
  scopedTracker: DidAppearTracker.ScopedTracker<BannerTrackerKey>,
  private val analyticTracker: AnalyticTracker,
  private val _preferences: KeyValueStore = Preferences.getInstance(),
) : NudgeBannerViewModel<BannerTrackerKey>(scopedTracker) {

  override val bannerTitleText: LiveData<StringResObject> by lazy {
    when (nudgeBannerType) {
      PlanAccessNudgeBannerType.FAMILY -> {
        MutableLiveData(StringResObject(R.string.family_plan_nudge_banner_title))
      }
      PlanAccessNudgeBannerType.INDIVIDUAL -> {
        MutableLiveData(StringResObject(R.string.individual_plan_nudge_banner_title))
      }
    }
  }

  override val bannerBodyText: LiveData<StringResObject> by lazy {
    when (nudgeBannerType) {
      PlanAccessNudgeBannerType.FAMILY -> {
        // Maps the stored ordinal back to a message; any value that matches no ordinal falls back
        // to ADD_FAMILY_FRIENDS.
        _preferences.liveDataInt("FAMILY_PLAN_NUDGE_BANNER_LAST_DISPLAYED_MESSAGE")
          .map { intValue ->
            PlanAccessNudgeBannerMessageType.entries.firstOrNull { it.ordinal == intValue }
          }
          .map { bannerType ->
            bannerType?.bodyText ?: PlanAccessNudgeBannerMessageType.ADD_FAMILY_FRIENDS.bodyText
          }
      }
      PlanAccessNudgeBannerType.INDIVIDUAL -> {
        MutableLiveData(StringResObject(R.string.individual_plan_nudge_banner_description))
      }
    }
  }

  /**
   * Rotating variants are excluded here because the controller logs their show event itself after
   * a rotation.
   */
  override val canLogShowEvent get() = super.canLogShowEvent && !(canRotateBannerMessage)

  /**
   * The family event carries the resolved body text as a string, so bannerBodyText must hold a
   * value before this is called.
   */
  override fun logShowEvent(context: Context) {
    when (nudgeBannerType) {
      PlanAccessNudgeBannerType.FAMILY -> {
        analyticTracker.track(
          AnalyticSchema.PlusFamilyNudgeBanner.Show(bannerBodyText.value!!.getString(context))
        )
      }
      PlanAccessNudgeBannerType.INDIVIDUAL -> {
        analyticTracker.track(AnalyticSchema.PlusNudgeBanner.Show)
      }
    }

  }

  fun onTapEvent(context: Context) {
    when (nudgeBannerType) {
      PlanAccessNudgeBannerType.FAMILY -> {
        analyticTracker.track(
          AnalyticSchema.PlusFamilyNudgeBanner.Tap(bannerBodyText.value!!.getString(context))
        )
        // Family taps set this tooltip flag to true, while individual taps below set the guest
        // pass tooltip dismissal flag to false.
        _preferences.setBoolean("CAN_SHOW_FAMILY_PLAN_NUDGE_TOOLTIP", true)
      }
      PlanAccessNudgeBannerType.INDIVIDUAL -> {
        analyticTracker.track(AnalyticSchema.PlusNudgeBanner.Tap)
        _preferences.setBoolean("GUEST_PASS_HOME_TOOLTIP_DISMISSED", false)
      }
    }
  }

  /**
   * Only the family variant has more than one body message to rotate through.
   */
  val canRotateBannerMessage get() = when (nudgeBannerType) {
    PlanAccessNudgeBannerType.FAMILY -> true
    PlanAccessNudgeBannerType.INDIVIDUAL -> false
  }

  fun rotateBannerMessage() {
    // Int.MIN_VALUE matches no ordinal, so an unset key falls into the null branch and the
    // rotation starts at ADD_FAMILY_FRIENDS.
    val currentTypeValue = _preferences.getInteger(
      "FAMILY_PLAN_NUDGE_BANNER_LAST_DISPLAYED_MESSAGE",
      Int.MIN_VALUE
    )
    val currentType = PlanAccessNudgeBannerMessageType.entries.firstOrNull {
      it.ordinal == currentTypeValue
    }
    // Toggles between the two messages: a stored 0 becomes 1 and a stored 1 becomes 0; the family
    // bannerBodyText observes this same key.
    when (currentType) {
      null -> _preferences.setInteger(
        "FAMILY_PLAN_NUDGE_BANNER_LAST_DISPLAYED_MESSAGE",
        PlanAccessNudgeBannerMessageType.ADD_FAMILY_FRIENDS.ordinal
      )
      PlanAccessNudgeBannerMessageType.ADD_FAMILY_FRIENDS -> {
        _preferences.setInteger(
          "FAMILY_PLAN_NUDGE_BANNER_LAST_DISPLAYED_MESSAGE",
          PlanAccessNudgeBannerMessageType.ADD_CLOSEST_CONNECTIONS.ordinal
        )
      }
      PlanAccessNudgeBannerMessageType.ADD_CLOSEST_CONNECTIONS -> {
        _preferences.setInteger(
          "FAMILY_PLAN_NUDGE_BANNER_LAST_DISPLAYED_MESSAGE",
          PlanAccessNudgeBannerMessageType.ADD_FAMILY_FRIENDS.ordinal
        )
      }
    }
  }
}
