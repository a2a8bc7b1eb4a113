package co.prisator.marcopolo.ui.screens.home.tooltips

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.tabs.TabLayout

/**
 * Desired placement of the tooltip view.
 */
sealed class TooltipPlacement {
    /**
     * Indicates that a tooltip should be placed under the navigation bar.
     */
    class BELOW_NAVIGATION_BAR(
        val parentLayout: ConstraintLayout,
        val toolbar: Toolbar
    ) : TooltipPlacement()

    /**
     * Indicates that a tooltip should be placed above the tab bar.
     */
    class ABOVE_TAB_BAR(
        val parentLayout: ConstraintLayout,
        val bottomTabLayout: TabLayout
    ) : TooltipPlacement()

    /**
     * Places the tooltip in front of the player controls; besides the parent it also carries the
     * storyline overlay view.
     */
    class FRONT_CONVERSATION_PLAYER_CONTROLS(
        val parentLayout: ViewGroup,
        val storylineOverlay: View
    ) : TooltipPlacement()

    /**
     * Holds no anchor view, only the parent layout; the same is true of the next placement and
     * BELOW_SECONDS_NAVIGATION_BAR.
     */
    class ABOVE_CONVERSATION_PLAYER_CONTROLS(
        val parentLayout: ViewGroup
    ) : TooltipPlacement()

    class BELOW_CONVERSATION_HEADER_VIEW(
        val parentLayout: ViewGroup
    ) : TooltipPlacement()

    /**
     * The recording button comes before the parent layout here, the reverse order of the other
     * placements that hold two views.
     */
    class ABOVE_CONVERSATION_RECORDING_BUTTON(
        val recordingButton: View,
        val parentLayout: ConstraintLayout
    ) : TooltipPlacement()

    /**
     * The last message cell is nullable, so this placement can be built even when no message cell
     * is available.
     */
    class CONVERSATION_ABOVE_STORYLINE_MESSAGE(
        val parentLayout: FrameLayout,
        val lastMessageCell: View?
    ) : TooltipPlacement()

    class BELOW_SECONDS_NAVIGATION_BAR(val parentLayout: ViewGroup) : TooltipPlacement()
}
