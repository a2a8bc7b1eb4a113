/*
 * Bundles the user manager, source, tooltip delegate and two appearance trackers that each
 * provider receives when asked for a seeker.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.attentionSeeking

import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.attentionSeeker.TooltipDidAppearTracker
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipViewDelegate

interface SecondsAttentionSeekerContext {
  val userManager: UserManagerIntf
  val source: SecondsContextSource
  val tooltipDelegate: TooltipViewDelegate
  val takeoverTracker: TakeoverDidAppearTracker
  val tooltipTracker: TooltipDidAppearTracker
}
