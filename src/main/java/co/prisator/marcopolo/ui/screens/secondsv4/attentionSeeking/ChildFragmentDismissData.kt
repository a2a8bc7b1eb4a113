/*
 * Bundles a fragment manager, a seconds attention-seeking fragment and its takeover tracker key
 * into one immutable value.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.attentionSeeking

import androidx.fragment.app.FragmentManager
import co.prisator.attentionSeeker.TakeoverTrackerKey

internal data class ChildFragmentDismissData(
    val fragmentManager: FragmentManager,
    val fragment: SecondsAttentionSeekingFragment,
    val takeoverKey: TakeoverTrackerKey
)
