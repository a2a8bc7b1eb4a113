/*
 * Handles the intro screen's callbacks. Appearing logs a show analytics event, while close and
 * next taps publish a Dismiss or GoToCreateGroup action. The activity reads that action in
 * onResume, sets its result and finishes.
 */
package com.prisator.home_screen.familyGroupIntro

import androidx.lifecycle.ViewModel
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.marcopolo.analytics.AnalyticSchema

class FamilyGroupIntroViewModel(
    private val analyticTracker: AnalyticTracker
) : ViewModel(), FamilyGroupIntroScreenDelegate {
    private val _action = MutableActionStateFlow<Action>()
    val action: ActionStateFlow<Action> = _action

    override fun onAppear() {
        analyticTracker.track(AnalyticSchema.FamilyGroupIntro.Show)
    }

    override fun onCloseClicked() {
        _action.setEvent(Action.Dismiss)
    }

    override fun onNextClicked() {
        _action.setEvent(Action.GoToCreateGroup)
    }

    sealed interface Action {
        data object Dismiss : Action
        data object GoToCreateGroup : Action
    }
}
