/*
 * Defines the closed set of attention-seeker kinds. One is a tooltip view with its tooltip tracker
 * key. The others are a fragment takeover with a takeover key, and they differ only in where the
 * controller places that fragment.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.attentionSeeking

import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.attentionSeeker.TooltipTrackerKey
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipViewIntf

/**
 * Being sealed lets the controller's when expressions cover every kind without an else branch.
 */
sealed class SecondsAttentionSeeker {
  class Tooltip(
    val tooltip: TooltipViewIntf,
    val key: TooltipTrackerKey,
  ) : SecondsAttentionSeeker()

  class ModalTakeover(
    val fragment: SecondsAttentionSeekingFragment,
    val key: TakeoverTrackerKey,
  ) : SecondsAttentionSeeker()

  class ChildTakeover(
    val fragment: SecondsAttentionSeekingFragment,
    val key: TakeoverTrackerKey,
  ) : SecondsAttentionSeeker()

  class ChildPlaybackOverlayTakeover(
    val fragment: SecondsAttentionSeekingFragment,
    val key: TakeoverTrackerKey,
  ) : SecondsAttentionSeeker()

  class ChildRecordOverlayTakeover(
    val fragment: SecondsAttentionSeekingFragment,
    val key: TakeoverTrackerKey,
  ) : SecondsAttentionSeeker()
}
