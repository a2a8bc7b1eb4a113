/*
 * Drives Seconds onboarding as a four-stage sequence (LANDING, SUBSCRIBERS_PROMPT, RECORD_PROMPT,
 * DONE), loading the starting stage from the repository. Every stage change goes through
 * advanceOnboardingStage, which persists the new stage and then recomputes the observable show
 * flags in updateOnboardingVisibility. That recomputation also runs at construction and whenever
 * the subscribers count changes. Any recorded Seconds force the stage to DONE. autoAddSubscribers
 * fills subscribers from conversations before advancing. The playback and media-import prompts are
 * one-shot repository flags that are armed in RECORD_PROMPT and cleared once shown.
 */
package co.prisator.marcopolo.ui.screens.seconds.onboarding

import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.ImmutableProperty
import co.prisator.marcopolo.Property
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.seconds.recorder.SecondsSubscribersViewModelIntf
import co.prisator.marcopolo.ui.screens.seconds.repository.SecondsRecorderRepositoryIntf
import co.prisator.marcopolo.utils.getCurrentUser
import co.prisator.marcopolo.utils.pass

class SecondsOnboardingViewModel(
    private val _subscribersViewModel: SecondsSubscribersViewModelIntf,
    private val _repository: SecondsRecorderRepositoryIntf
): SecondsOnboardingViewModelIntf {

    private val _showRecorderOnboarding = Property(false)
    private val _showSubscribersPrompt = Property(false)
    private val _showAutoAddSubscribersSpinner = Property(false)
    private val _showRecordPrompt = Property(false)
    private val _showPlaybackPrompt = Property(false)
    private val _showMediaImportPrompt = Property(false)
    private val _secondsOnboardingStage = Property(_repository.currentSecondsOnboardingStage)

    /**
     * This is a computed getter, so every read queries the repository count afresh.
     */
    private val _hasRecordedSeconds get() = _repository.allSecondsCountForCurrentUser() > 0

    /**
     * Caps how many conversations queryAutoSubscribeUsers inspects, not how many users it keeps;
     * skipped conversations still count toward the limit.
     */
    private var maxSecondsAutoSubscribeCount = 12

    override val showRecorderOnboarding: ImmutableProperty<Boolean> get() = _showRecorderOnboarding

    override val showSubscribersPrompt: ImmutableProperty<Boolean> get() = _showSubscribersPrompt

    override val showAutoAddSubscribersSpinner: ImmutableProperty<Boolean>
        get() = _showAutoAddSubscribersSpinner

    override val showRecordPrompt: ImmutableProperty<Boolean> get() = _showRecordPrompt

    override val showPlaybackPrompt: ImmutableProperty<Boolean> get() = _showPlaybackPrompt

    override val showMediaImportPrompt: ImmutableProperty<Boolean> get() = _showMediaImportPrompt

    override val secondsOnboardingStage: ImmutableProperty<SecondsOnboardingStage>
        get() = _secondsOnboardingStage

    init {
        updateOnboardingVisibility()
        _subscribersViewModel.subscribersCount.observable.subscribe {
            updateOnboardingVisibility()
        }
    }

    private fun updateOnboardingVisibility() {
        // This sets DONE in memory only; the repository stage is written solely by
        // advanceOnboardingStage.
        if (_hasRecordedSeconds) {
            _secondsOnboardingStage.set(SecondsOnboardingStage.DONE)
        }
        // Only the recorder, subscribers and record flags are set here; the spinner, playback and
        // media-import flags are handled by their own methods.
        when (secondsOnboardingStage.get()) {
            SecondsOnboardingStage.LANDING -> {
                _showRecorderOnboarding.set(true)
                _showSubscribersPrompt.set(false)
                _showRecordPrompt.set(false)
            }
            SecondsOnboardingStage.SUBSCRIBERS_PROMPT -> {
                _showRecorderOnboarding.set(false)
                _showSubscribersPrompt.set(true)
                _showRecordPrompt.set(false)
            }
            SecondsOnboardingStage.RECORD_PROMPT -> {
                // Re-arms both one-shot prompts on every recomputation while in this stage; the
                // two show...IfNecessary methods clear them when they fire.
                _repository.markSecondsPlaybackPromptToShow(true)
                _repository.markSecondsMediaImportPromptToShow(true)
                _showRecorderOnboarding.set(false)
                _showSubscribersPrompt.set(false)
                _showRecordPrompt.set(true)
            }
            SecondsOnboardingStage.DONE -> {
                _showRecorderOnboarding.set(false)
                _showSubscribersPrompt.set(false)
                _showRecordPrompt.set(false)
            }
            else -> pass
        }
    }

    override fun startListenersIfNeeded() {
        // Subscriber requests start only for users with no Seconds yet, whom onboarding still shows.
        if (_repository.allSecondsCountForCurrentUser() == 0) {
            _subscribersViewModel.startRequests()
            updateOnboardingVisibility()
        }
    }

    override fun stopListeners() {
        _subscribersViewModel.stopRequests()
    }

    override fun advanceOnboardingStage() {
        // Moves exactly one stage forward, for example LANDING to SUBSCRIBERS_PROMPT; DONE and any
        // unmatched value end at DONE.
        when (secondsOnboardingStage.get()) {
            SecondsOnboardingStage.LANDING -> {
                _secondsOnboardingStage.set(SecondsOnboardingStage.SUBSCRIBERS_PROMPT)
            }
            SecondsOnboardingStage.SUBSCRIBERS_PROMPT -> {
                _secondsOnboardingStage.set(SecondsOnboardingStage.RECORD_PROMPT)
            }
            SecondsOnboardingStage.RECORD_PROMPT -> {
                _secondsOnboardingStage.set(SecondsOnboardingStage.DONE)
            }
            SecondsOnboardingStage.DONE -> {
                _secondsOnboardingStage.set(SecondsOnboardingStage.DONE)
            }
            else -> _secondsOnboardingStage.set(SecondsOnboardingStage.DONE)
        }
        // The stage is persisted before visibility is recomputed, so a new instance starts from
        // this stage via currentSecondsOnboardingStage.
        _repository.updateSecondsOnboardingStage(secondsOnboardingStage.get())
        updateOnboardingVisibility()
    }

    override fun showPlaybackPromptIfNecessary() {
        if (_repository.shouldShowSecondsPlaybackPrompt()) {
            _showPlaybackPrompt.set(true)
            _repository.markSecondsPlaybackPromptToShow(false)
            // Showing playback also advances the stage, so from RECORD_PROMPT it moves to DONE and
            // the record prompt is hidden.
            advanceOnboardingStage()
        } else {
            _showPlaybackPrompt.set(false)
        }
    }

    override fun showMediaImportPromptIfNecessary() {
        if (_repository.shouldShowSecondsMediaImportPrompt()) {
            _showMediaImportPrompt.set(true)
            // This hides the record prompt directly without advancing the stage, unlike the
            // playback prompt.
            _showRecordPrompt.set(false)
            _repository.markSecondsMediaImportPromptToShow(false)
        } else {
            _showMediaImportPrompt.set(false)
        }
    }

    override fun autoAddSubscribers() {
        // With existing subscribers nothing is added and the stage advances at once; with zero,
        // the spinner stays up until the repository task completes.
        if (_subscribersViewModel.subscribersCount.get() == 0) {
            _showAutoAddSubscribersSpinner.set(true)
            upsert(queryAutoSubscribeUsers())
        } else {
            advanceOnboardingStage()
        }
    }

    private fun upsert(users: List<User>) {
        _repository.updateSubscribersTask(users)
            .submit()
            .completeOnMain {
                _showAutoAddSubscribersSpinner.set(false)
                advanceOnboardingStage()
            }
    }

    /**
     * Collects registered, unblocked other users from the first
     * conversations, up to maxSecondsAutoSubscribeCount conversations.
     */
    private fun queryAutoSubscribeUsers(): List<User> {
        val users = mutableListOf<User>()
        val firstConversations = _repository.allConversationsForAutoSubscribe()
        var count = 0
        for (conversation in firstConversations) {
            // Example: with 20 conversations only the first 12 are inspected, so at most 12 users
            // come back, and fewer if any are missing, blocked, unregistered or the current user.
            if (count >= maxSecondsAutoSubscribeCount) {
                break
            }
            count++
            val otherUser = conversation.otherUser
            if (otherUser != null
                && otherUser != ApplicationIntf.getUserManager()?.getCurrentUser()
                && !otherUser.isBlocked
                && otherUser.isRegistered
            ) {
                users.add(otherUser)
            }
        }
        return users
    }

    /**
     * Each str equals its constant's name, so string returns the same text as name.
     */
    enum class SecondsOnboardingStage(private val str: String) {
        LANDING("LANDING"),
        SUBSCRIBERS_PROMPT("SUBSCRIBERS_PROMPT"),
        RECORD_PROMPT("RECORD_PROMPT"),
        DONE("DONE");

        val string: String get() = str
    }
}
