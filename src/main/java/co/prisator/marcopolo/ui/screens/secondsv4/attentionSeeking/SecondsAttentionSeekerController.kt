/*
 * Coordinates one attention seeker at a time for the seconds screen. makeAttentionSeeker holds the
 * taskQueue mutex, asks providers in list order and stores the first non-null result in
 * currentlyShowing. presentAttentionSeeker then attaches that seeker's fragment and reports its
 * appearance. updateCurrentAttentionSeekerForPlayingSecond and dismissCurrentlyShowing remove the
 * fragment, report the dismissal and clear currentlyShowing, which lets the next make call return
 * a seeker again. Tooltips share the same slot but are neither attached nor removed here.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.attentionSeeking

import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.common.fragment.BaseFragment
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.instance
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipPlacementType
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipViewDelegate
import co.prisator.marcopolo.ui.screens.secondsv4.playback.CurrentPlayingSecond
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

interface SecondsAttentionSeekerController {
  val providers: List<SecondsAttentionSeekerProvider>
  /**
   * Single slot for the active seeker; while it is non-null, makeAttentionSeeker returns null
   * until dismissCurrentlyShowing clears it.
   */
  var currentlyShowing: SecondsAttentionSeeker?

  val taskQueue: Mutex

  fun makeContext(
    source: SecondsContextSource,
    tooltipDelegate: TooltipViewDelegate,
  ): SecondsAttentionSeekerContext

  suspend fun makeAttentionSeeker(
    source: SecondsContextSource,
    delegate: SecondsAttentionSeekerDelegate,
    tooltipDelegate: TooltipViewDelegate,
  ): SecondsAttentionSeeker? {
    // Make sure only one at a time
    taskQueue.withLock {
      // The context is built before the showing check, so makeContext runs even on calls that
      // return null.
      val context = makeContext(source = source, tooltipDelegate = tooltipDelegate)

      // We should never try to make one when one is showing
      if (currentlyShowing != null) return null

      // Providers are tried in list order and the first non-null seeker wins, so earlier providers
      // take priority and later ones are not asked.
      providers.forEach { provider ->
        val seeker = provider.makeAttentionSeeker(context = context, delegate = delegate)
        if (seeker != null) {
          currentlyShowing = seeker
          return seeker
        }
      }

      // Null when every provider declines or the list is empty.
      return null
    }
  }

  suspend fun updateCurrentAttentionSeekerForPlayingSecond(
    second: CurrentPlayingSecond?,
    parentFragment: BaseFragment,
    rootActivity: RootNavigationActivity,
  ) {
    // Copying the mutable property into a local val lets the when smart-cast it.
    val currentlyShowing = currentlyShowing ?: return

    when (currentlyShowing) {
      is SecondsAttentionSeeker.Tooltip -> return // Ignored. Tooltips do not get auto dismissed
      is SecondsAttentionSeeker.ModalTakeover -> return // Ignored. Modal takeovers do not get auto dismissed.
      is SecondsAttentionSeeker.ChildPlaybackOverlayTakeover -> return
      is SecondsAttentionSeeker.ChildRecordOverlayTakeover -> return
      is SecondsAttentionSeeker.ChildTakeover -> {
        // Only a non-looping second dismisses the child takeover; a null second or a looping one
        // leaves it in place.
        if (second != null && second.isLooping.not()) {
          dismissCurrentlyShowing(parentFragment, rootActivity)
        }
      }
    }
  }

  fun dismissCurrentlyShowing(
    parentFragment: BaseFragment,
    rootActivity: RootNavigationActivity,
  ) {
    // With nothing showing there is nothing to clean up or report.
    val attentionSeeker = currentlyShowing ?: return
    // Removes the fragment, marks it hidden and reports the dismissal
    val cleanUp = { data: ChildFragmentDismissData ->
      data.fragmentManager.transaction {
        remove(data.fragment)
      }
      data.fragment.onHiddenChanged(true)
      TakeoverDidAppearTracker.instance().scoped(data.takeoverKey).didDismiss()
    }
    when (attentionSeeker) {
      is SecondsAttentionSeeker.Tooltip -> {
        // No-op. Tooltips do not use the modal takeover callbacks.
      }
      is SecondsAttentionSeeker.ModalTakeover -> {
        // Modal takeovers live in the activity's fragment manager, so they are removed there; the
        // child kinds below use the parent fragment's child manager instead.
        cleanUp(ChildFragmentDismissData(fragmentManager = rootActivity.supportFragmentManager, fragment = attentionSeeker.fragment, takeoverKey = attentionSeeker.key))
        rootActivity.removeManagedChildFragment(attentionSeeker.fragment)
      }
      is SecondsAttentionSeeker.ChildTakeover -> {
        cleanUp(ChildFragmentDismissData(fragmentManager = parentFragment.childFragmentManager, fragment = attentionSeeker.fragment, takeoverKey = attentionSeeker.key))
        parentFragment.removeManagedChildFragment(attentionSeeker.fragment)
      }
      is SecondsAttentionSeeker.ChildPlaybackOverlayTakeover -> {
        cleanUp(ChildFragmentDismissData(fragmentManager = parentFragment.childFragmentManager, fragment = attentionSeeker.fragment, takeoverKey = attentionSeeker.key))
        parentFragment.removeManagedChildFragment(attentionSeeker.fragment)
      }
      is SecondsAttentionSeeker.ChildRecordOverlayTakeover -> {
        cleanUp(ChildFragmentDismissData(fragmentManager = parentFragment.childFragmentManager, fragment = attentionSeeker.fragment, takeoverKey = attentionSeeker.key))
        parentFragment.removeManagedChildFragment(attentionSeeker.fragment)
      }
    }
    // Cleared for every kind, tooltips included, which reopens the slot for the next
    // makeAttentionSeeker call.
    currentlyShowing = null
  }

  /**
   * Does not touch currentlyShowing, which makeAttentionSeeker sets when it returns the seeker.
   */
  fun presentAttentionSeeker(
    seeker: SecondsAttentionSeeker,
    parentFragment: BaseFragment,
    rootActivity: RootNavigationActivity,
  ) {
    // Puts the fragment into its container and reports the appearance
    val present = { data: ChildFragmentPresentData ->
      data.fragmentManager.transaction {
        // replace swaps out whatever fragment already occupies the container.
        replace(data.layoutContainerId, data.fragment)
      }
      TakeoverDidAppearTracker.instance().scoped(data.takeoverKey).didAppear()
    }
    when (seeker) {
      is SecondsAttentionSeeker.Tooltip -> {
        // For tooltips this only checks the placement; no fragment is added and no appearance is
        // reported here.
        when (seeker.tooltip.desiredPlacement) {
          TooltipPlacementType.NAVIGATION_BAR,
          TooltipPlacementType.BELOW_SUBSCRIPTIONS_BUTTON,
          TooltipPlacementType.ABOVE_SECONDS_RECORDING_BUTTON,
          TooltipPlacementType.ABOVE_SECONDS_TIMELINE,
          -> {
          }
          else -> {
            PlatformUtils.AssertionFailure("not supported")
          }
        }
      }
      is SecondsAttentionSeeker.ModalTakeover -> {
        // The fragment is registered with the activity before the transaction that puts it into
        // the attention-seeking stub.
        rootActivity.addManagedChildFragment(seeker.fragment, hasWindowFocus = true)
        present(ChildFragmentPresentData(fragmentManager = rootActivity.supportFragmentManager, fragment = seeker.fragment, layoutContainerId = R.id.attention_seeking_fragment_stub, takeoverKey = seeker.key))
      }
      is SecondsAttentionSeeker.ChildTakeover -> {
        // The child kinds differ only in the container id used inside the parent fragment.
        parentFragment.addManagedChildFragment(seeker.fragment, hasWindowFocus = true)
        present(ChildFragmentPresentData(fragmentManager = parentFragment.childFragmentManager, fragment = seeker.fragment, layoutContainerId = R.id.seconds_child_takeover_stub, takeoverKey = seeker.key))
      }
      is SecondsAttentionSeeker.ChildPlaybackOverlayTakeover -> {
        parentFragment.addManagedChildFragment(seeker.fragment, hasWindowFocus = true)
        present(ChildFragmentPresentData(fragmentManager = parentFragment.childFragmentManager, fragment = seeker.fragment, layoutContainerId = R.id.child_playback_overlay_takeover_stub, takeoverKey = seeker.key))
      }
      is SecondsAttentionSeeker.ChildRecordOverlayTakeover -> {
        parentFragment.addManagedChildFragment(seeker.fragment, hasWindowFocus = true)
        present(ChildFragmentPresentData(fragmentManager = parentFragment.childFragmentManager, fragment = seeker.fragment, layoutContainerId = R.id.child_recorder_overlay_takeover_stub, takeoverKey = seeker.key))
      }
    }
  }
}
