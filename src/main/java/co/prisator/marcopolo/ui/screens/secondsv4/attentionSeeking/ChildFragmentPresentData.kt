/*
 * Groups the fragment manager, fragment, container view id and takeover tracker key needed to
 * place a child fragment as one value.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.attentionSeeking

import androidx.fragment.app.FragmentManager
import co.prisator.attentionSeeker.TakeoverTrackerKey

internal data class ChildFragmentPresentData(
    val fragmentManager: FragmentManager,
    val fragment: SecondsAttentionSeekingFragment,
    val layoutContainerId: Int,
    val takeoverKey: TakeoverTrackerKey
)
