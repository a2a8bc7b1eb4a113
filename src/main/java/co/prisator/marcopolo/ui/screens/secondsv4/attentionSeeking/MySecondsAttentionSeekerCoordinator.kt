/*
 * Coordinator for seconds attention seekers that holds a mutex, a provider list, the currently
 * shown seeker and a factory for contexts.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.attentionSeeking

import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.attentionSeeker.TooltipDidAppearTracker
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.instance
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipViewDelegate
import kotlinx.coroutines.sync.Mutex

class MySecondsAttentionSeekerCoordinator: SecondsAttentionSeekerController {

  /**
   * A stored val, so every access returns the same Mutex for this coordinator.
   */
  override val taskQueue = Mutex()

  /**
   * The getter builds a new one-element list on every access.
   */
  override val providers: List<SecondsAttentionSeekerProvider>
    get() = listOf(MissingPermissions)

  /**
   * Starts as null and can be reassigned through the controller interface.
   */
  override var currentlyShowing: SecondsAttentionSeeker? = null

  override fun makeContext(source: SecondsContextSource, tooltipDelegate: TooltipViewDelegate): SecondsAttentionSeekerContext {
    data class Context(
      override val source: SecondsContextSource,
      override val tooltipTracker: TooltipDidAppearTracker = TooltipDidAppearTracker.instance(),
      override val takeoverTracker: TakeoverDidAppearTracker = TakeoverDidAppearTracker.instance(),
      override val userManager: UserManagerIntf = ApplicationIntf.getUserManager()!!,
      override val tooltipDelegate: TooltipViewDelegate,
    ) : SecondsAttentionSeekerContext

    // Only source and delegate are passed, so the trackers and user manager defaults are evaluated
    // on every call; the !! throws NullPointerException when no user manager is returned.
    return Context(source, tooltipDelegate = tooltipDelegate)
  }
}
