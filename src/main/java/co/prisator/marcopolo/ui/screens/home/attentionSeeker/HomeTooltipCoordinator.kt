/*
 * Picks which home-screen tooltip to show and keeps the tooltips on screen as a state flow.
 * nextTooltipToShow builds a context, stops if the "TAB_REBOOT_NEEDED" preference is set, and asks
 * findNextTooltipToShow to walk the providers in their fixed order, skipping any whose spacing
 * events happened too recently or whose show qualifiers fail. The first provider that yields a
 * HomeTooltipView wins. That tooltip is added to the shown list and its tracker records an
 * appearance, unless a tooltip with the same rootType is already listed. Dismissal animates the
 * view out, detaches it from its parent and drops matching entries from the list.
 */
package co.prisator.marcopolo.ui.screens.home.attentionSeeker

import android.content.Intent
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import co.prisator.attentionSeeker.TooltipTrackerKey
import co.prisator.common.logging.LogProducer
import co.prisator.marcopolo.ui.screens.home.tooltips.HomeTooltipType
import co.prisator.marcopolo.ui.screens.home.tooltips.HomeTooltipView
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipView
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipViewDelegate
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipViewIntf

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

open class HomeTooltipCoordinator : HomeAttentionSeekerCoordinator(), LogProducer {
  /**
   * Each change copies the current list, edits the copy and assigns it back through the add and
   * removeAll extensions below.
   */
  private val _currentlyShownTooltips = MutableStateFlow<List<TooltipViewIntf>>(mutableListOf())
  val currentlyShownTooltips: Flow<List<TooltipViewIntf>> by lazy { _currentlyShownTooltips }

  /**
   * Order matters: providers are checked in this order.
   */
  private val providers =
    arrayOf<Tooltips>(
      Tooltips.ProFeaturesDiscovery,
      Tooltips.ProSearchPolosDiscovery,
      Tooltips.StorageEvergreen,
      Tooltips.FamilyPlanNudge,
      Tooltips.GivePlusPassesIndividualPlanNudge,
      Tooltips.GuestPass,
      Tooltips.LearnMoreSharecast,
    )

  suspend fun nextTooltipToShow(
    reason: HomeAttentionSeekerCoordinator.RefreshReason,
    activity: FragmentActivity,
    tabLayoutTopOffsetter: HomeBannerCoordinator.TabLayoutTopOffsetter
  ): HomeTooltipView? {
    log.info("checking for attention seeker type=tooltip refresh_reason=${reason.description}")
    val localContext = createContext(activity, tabLayoutTopOffsetter, false)
    // While this preference is true, no provider is consulted and nothing is tracked.
    if (localContext.preferences.getBoolean("TAB_REBOOT_NEEDED")) {
      log.info("bailing check for tab reboot type=tooltip refresh_reason=${reason.description}")
      return null
    }

    // Handed to each created tooltip: a dismissal goes to closeTooltipV2, which finds the view's
    // parent itself, and activity starts go to the passed activity.
    val closeTooltipFunc = object : TooltipViewDelegate {
      override fun dismissTooltip(tooltip: TooltipViewIntf) {
        closeTooltipV2(tooltip)
      }

      override fun startActivityForResult(intent: Intent, requestCode: Int) {
        activity.startActivityForResult(intent, requestCode)
      }

      override fun startActivity(intent: Intent) {
        activity.startActivity(intent)
      }
    }
    val nextTooltip = findNextTooltipToShow(localContext, closeTooltipFunc) ?: return null
    val (tooltipView, trackerKey) = nextTooltip

    // show the tooltip view
    val alreadyShows = _currentlyShownTooltips.value.firstOrNull {
      it.rootType == tooltipView.rootType
    } != null
    // A tooltip whose rootType is already listed is thrown away: null is returned and no
    // appearance is recorded.
    return if (alreadyShows) {
      null
    } else {
      // The tooltip is listed before its appearance is tracked and before it is returned to the
      // caller.
      _currentlyShownTooltips.add(tooltipView)
      tooltipTracker.scoped(trackerKey).didAppear()
      log.info("will show attention seeker type=tooltip refresh_reason=${reason.description} provider=${trackerKey.name}")
      tooltipView
    }
  }

  open suspend fun findNextTooltipToShow(
    localContext: AttentionSeekerContext,
    delegate: TooltipViewDelegate
  ): Pair<HomeTooltipView, TooltipTrackerKey>? {
    for (tooltipProvider in providers) {
      // These root types are passed to both onSpacingEventTooSoon and createTooltip.
      val tooltipsUsedThisBatch = _currentlyShownTooltips.value
        .map { it.rootType }
      // For example, if ProFeaturesDiscovery is spaced out and ProSearchPolosDiscovery qualifies
      // and returns a view, the result pairs that view with ProSearchPolosDiscovery's origin, and
      // later providers are never asked.
      if (spacer.happenedTooRecently(tooltipProvider.spacingEvents)) {
        tooltipProvider.onSpacingEventTooSoon(localContext, tooltipsUsedThisBatch)
        continue
      }
      if (!showQualifierChecker.requirementsSatisfied(
          tooltipProvider.showQualifiers,
          tooltipProvider.origin,
          planFeatures = localContext.planFeatures
        )
      ) {
        continue
      }

      // A tooltip that is not a HomeTooltipView counts as none, and the loop moves on to the next
      // provider.
      val tooltipView = tooltipProvider
        .createTooltip(localContext, tooltipsUsedThisBatch, delegate) as? HomeTooltipView
      if (tooltipView != null) {
        return tooltipView to tooltipProvider.origin
      }
    }
    return null
  }

  fun isShowingTooltip(tooltipType: HomeTooltipType): Boolean {
    if (_currentlyShownTooltips.value.isEmpty()) {
      return false
    } else {
      // Every listed entry is cast to HomeTooltipView here.
      return _currentlyShownTooltips.value.any {
        (it as HomeTooltipView).viewModel.type == tooltipType
      }
    }
  }

  /**
   * Does the same as closeTooltipV2, but removes the view from the given layout instead of its own
   * parent.
   */
  private fun closeTooltip(tooltip: TooltipViewIntf, parentLayout: ConstraintLayout) {
    tooltip.animateOut {
      (tooltip as? TooltipView<*>)?.let { tip ->
        parentLayout.removeView(tip)
      }
      // List removal happens inside the block given to animateOut, not right away.
      _currentlyShownTooltips.removeAll(tooltip)
    }
  }

  private fun closeTooltipV2(tooltip: TooltipViewIntf) {
    tooltip.animateOut {
      (tooltip as? TooltipView<*>)?.let { tip ->
        val parent = tip.parent
        if (parent is ViewGroup) {
          parent.removeView(tip)
        }
      }
      _currentlyShownTooltips.removeAll(tooltip)
    }
  }

  /**
   * Unlike findNextTooltipToShow, takes a tooltip from every qualifying provider, lists each one
   * and records its appearance. The used root types are computed once, so tooltips added during
   * this call are not passed to later providers.
   */
  private suspend fun tooltipsToShow(
    activity: FragmentActivity,
    tabLayoutTopOffsetter: HomeBannerCoordinator.TabLayoutTopOffsetter,
    closeTooltipFunc: TooltipViewDelegate
  ): List<TooltipViewIntf> {
    val localContext = createContext(activity, tabLayoutTopOffsetter, false)
    val tooltipsUsedThisBatch = _currentlyShownTooltips.value
      .map { it.rootType }
    val tooltipsToShow = mutableListOf<TooltipViewIntf>()
    for (tooltipProvider in providers) {
      if (spacer.happenedTooRecently(tooltipProvider.spacingEvents)) {
        tooltipProvider.onSpacingEventTooSoon(localContext, tooltipsUsedThisBatch)
        continue
      }
      if (!showQualifierChecker.requirementsSatisfied(
          tooltipProvider.showQualifiers,
          tooltipProvider.origin,
          planFeatures = localContext.planFeatures
        )
      ) {
        continue
      }

      val tooltipView = tooltipProvider.createTooltip(
        localContext,
        tooltipsUsedThisBatch,
        closeTooltipFunc
      )
      if (tooltipView != null) {
        _currentlyShownTooltips.add(tooltipView)
        tooltipsToShow.add(tooltipView)
        tooltipTracker.scoped(tooltipProvider.origin).didAppear()
      }
    }
    return tooltipsToShow
  }

  fun hideTooltipsOnDisappearIfNeededV2() {
    if (_currentlyShownTooltips.value.isNotEmpty()) {
      // Iterates the list value read at this point; closeTooltipV2 assigns a new list rather than
      // editing this one.
      _currentlyShownTooltips.value.forEach { tooltip ->
        if (tooltip.shouldDismissOnDisappear) {
          closeTooltipV2(tooltip)
          // Called right after closeTooltipV2 is started for the same tooltip.
          tooltip.onAutomaticallyDismissed()
        }
      }
    }
  }

  private fun MutableStateFlow<List<TooltipViewIntf>>.removeAll(tooltip: TooltipViewIntf) {
    val current = value.toMutableList()
    // Matches by rootType, so every entry sharing the dismissed tooltip's root type is removed,
    // not only this instance.
    current.removeAll { it.rootType == tooltip.rootType }
    value = current
  }

  private fun MutableStateFlow<List<TooltipViewIntf>>.add(tooltip: TooltipViewIntf) {
    val current = value.toMutableList()
    current.add(tooltip)
    _currentlyShownTooltips.value = current
  }
}
