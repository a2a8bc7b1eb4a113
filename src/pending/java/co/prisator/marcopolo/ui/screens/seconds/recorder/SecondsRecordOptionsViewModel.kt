/*
 * Holds the recorder screen's selected tab, the subscriber count as text and the card background.
 * The count is pushed in from the subscribers view model through a subscription made at
 * construction. The background lives in the repository, so changing it goes through the repository
 * rather than a local property.
 */
package co.prisator.marcopolo.ui.screens.seconds.recorder

import co.prisator.marcopolo.ImmutableProperty
import co.prisator.marcopolo.Property
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteBackground
import co.prisator.marcopolo.ui.screens.seconds.onboarding.SecondsOnboardingViewModelIntf
import co.prisator.marcopolo.ui.screens.seconds.repository.SecondsRecorderRepositoryIntf
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class SecondsRecordOptionsViewModel(
    private val _repository: SecondsRecorderRepositoryIntf,
    override val onboardingViewModel: SecondsOnboardingViewModelIntf,
    override val subscribersViewModel: SecondsSubscribersViewModel,
    private val _log: Logger = LoggerFactory.getLogger(SecondsRecordOptionsViewModel::class.java),
) : SecondsRecordOptionsViewModelIntf {

    enum class SecondsRecordOption {
        RECORD,
        PHOTO,
        CARD
    }

    /**
     * Starts on RECORD until setSelectedOption is called.
     */
    private val _secondsRecordOption = Property(SecondsRecordOption.RECORD)

    override val secondsRecordOption: ImmutableProperty<SecondsRecordOption>
        get() = _secondsRecordOption

    /**
     * Shows "0" until the first count arrives from subscribersViewModel.
     */
    private val _secondsSubscribersCount = Property("0")

    override val secondsSubscribersCount: ImmutableProperty<String>
        get() = _secondsSubscribersCount

    override val cardBackground: ImmutableProperty<NoteBackground> = _repository.noteBackgroundColor()

    init {
        subscribersViewModel.subscribersCount.observable.subscribe {
            _secondsSubscribersCount.set(it.toString())
        }
    }

    override fun setSelectedOption(option: SecondsRecordOption) {
        _log.info("User Flow - Seconds Recorder - selected tab ${option.name}")
        _secondsRecordOption.set(option)
    }

    /**
     * Writes the background after the current one into the repository; cardBackground was taken
     * from the repository once, at construction.
     */
    override fun updateCardBackgroundColor() {
        _repository.updateNoteBackgroundColor(cardBackground.get().next())
    }
}
