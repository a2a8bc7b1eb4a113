/*
 * Contract the recorder's options UI reads: the observable tab, subscriber count and card
 * background, the two child view models, and the two actions that change the tab or the card
 * colour.
 */
package co.prisator.marcopolo.ui.screens.seconds.recorder

import co.prisator.marcopolo.ImmutableProperty
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteBackground
import co.prisator.marcopolo.ui.screens.seconds.onboarding.SecondsOnboardingViewModelIntf
import co.prisator.marcopolo.ui.screens.seconds.recorder.SecondsRecordOptionsViewModel.SecondsRecordOption

interface SecondsRecordOptionsViewModelIntf {
    val secondsRecordOption: ImmutableProperty<SecondsRecordOption>
    val secondsSubscribersCount: ImmutableProperty<String>
    val cardBackground: ImmutableProperty<NoteBackground>
    val onboardingViewModel: SecondsOnboardingViewModelIntf
    val subscribersViewModel: SecondsSubscribersViewModel

    fun setSelectedOption(option: SecondsRecordOption)
    /**
     * Cycles the card background to its next value.
     */
    fun updateCardBackgroundColor()
}
