/*
 * Exposes onboarding state as read-only observable properties, plus the commands that change it.
 * Observers read the show flags and the stage, while callers start and stop subscriber listeners,
 * advance stages, trigger the one-shot prompts and auto-add subscribers.
 */
package co.prisator.marcopolo.ui.screens.seconds.onboarding

import co.prisator.marcopolo.ImmutableProperty

interface SecondsOnboardingViewModelIntf {
    val showRecorderOnboarding: ImmutableProperty<Boolean>
    val showSubscribersPrompt: ImmutableProperty<Boolean>
    val showAutoAddSubscribersSpinner: ImmutableProperty<Boolean>
    val showRecordPrompt: ImmutableProperty<Boolean>
    val showPlaybackPrompt: ImmutableProperty<Boolean>
    val showMediaImportPrompt: ImmutableProperty<Boolean>
    val secondsOnboardingStage: ImmutableProperty<SecondsOnboardingViewModel.SecondsOnboardingStage>

    fun startListenersIfNeeded()
    fun stopListeners()
    fun advanceOnboardingStage()
    fun showPlaybackPromptIfNecessary()
    fun showMediaImportPromptIfNecessary()
    fun autoAddSubscribers()
}
