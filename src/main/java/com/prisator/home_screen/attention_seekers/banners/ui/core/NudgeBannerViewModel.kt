/*
 * Holds a nudge banner's display state: the title, the description and their two text styles. Each
 * is a read-only StateFlow filled once from the constructor and never reassigned in this class.
 * User input goes to two places: a one-shot action stream (nudgeAction) and the inherited
 * dismiss(). A tap can dismiss before it emits HandleTap, and the close button only dismisses.
 */
package com.prisator.home_screen.attention_seekers.banners.ui.core

import androidx.compose.ui.text.TextStyle

import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.DidAppearTracker
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.common.utils.StringResObject
import co.prisator.designsystem.MPTextStyle

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

open class NudgeBannerViewModel(
    scopedTracker: DidAppearTracker.ScopedTracker<BannerTrackerKey>,
    title: StringResObject,
    description: StringResObject,
    titleTextStyle: TextStyle = MPTextStyle.medium15,
    descriptionTextStyle: TextStyle = MPTextStyle.bold15,
    private val shouldDismissOnTap: Boolean = false,
    impressionTrackingBehavior: BannerViewModel.ImpressionTrackingBehavior = BannerViewModel.ImpressionTrackingBehavior.EveryAppOpen
) : BannerViewModel(scopedTracker, impressionTrackingBehavior = impressionTrackingBehavior) {

    /**
     * HandleTap is the only action, and a data object, so every tap emits the same instance.
     */
    sealed class Action {
        data object HandleTap : Action()
    }

    /**
     * Kept private so only onTapEvent can emit, while observers get the read-only nudgeAction
     * view.
     */
    private val _nudgeAction = MutableActionStateFlow<Action>()

    /**
     * These are built as MutableStateFlow but exposed as StateFlow, so the UI cannot change them.
     */
    val title: StateFlow<StringResObject> = MutableStateFlow(title)
    val description: StateFlow<StringResObject> = MutableStateFlow(description)
    val titleTextStyle: StateFlow<TextStyle> = MutableStateFlow(titleTextStyle)
    val descriptionTextStyle: StateFlow<TextStyle> = MutableStateFlow(descriptionTextStyle)

    val nudgeAction: ActionStateFlow<Action> = _nudgeAction

    /**
     * With shouldDismissOnTap true, dismiss() runs before HandleTap is emitted. With the default
     * false, only the action is emitted.
     */
    open fun onTapEvent() {
        if (shouldDismissOnTap) {
            dismiss()
        }
        _nudgeAction.setEvent(Action.HandleTap)
    }

    open fun closedButtonPressed() {
        dismiss()
    }
}
