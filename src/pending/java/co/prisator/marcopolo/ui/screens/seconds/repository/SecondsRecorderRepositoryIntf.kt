/*
 * Declares the repository operations behind the Seconds recording screens, covering the recording
 * itself, onboarding progress, note cards, subscriptions and subscribers, and one-time prompts.
 * The methods' signatures suggest a recording order: a key from createRecordingKey goes into
 * createRecordingFile, and that File goes into createAndUploadSecond, which returns the resulting
 * Second. Each shouldShow…Prompt query is paired with a mark…PromptToShow setter that takes the
 * flag to store. List-style data comes back as OngoingRepositoryRequest objects. Counts come back
 * as plain Ints from separate calls.
 */
package co.prisator.marcopolo.ui.screens.seconds.repository

import android.net.Uri
import co.prisator.hbmx.mp.SecondsDataLayerIntf
import co.prisator.hbmx.mp.SecondsSubscriberUpsertStatus
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.ImmutableProperty
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Second
import co.prisator.marcopolo.models.SecondsSubscriber
import co.prisator.marcopolo.models.SecondsSubscription
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.repository.OngoingRepositoryRequest
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteBackground
import co.prisator.marcopolo.ui.screens.seconds.onboarding.SecondsOnboardingViewModel
import java.io.File

interface SecondsRecorderRepositoryIntf {
    fun hasCameraPermissions(): Boolean
    fun hasStoragePermissions(): Boolean
    fun createRecordingKey(): String
    /**
     * Takes a key of the kind createRecordingKey returns and gives the File to record into.
     */
    fun createRecordingFile(videoKey: String): File
    /**
     * Returns the Second built from a finished recording File.
     */
    fun createAndUploadSecond(file: File): Second
    fun getCurrentSecondsOnboardingStage(): SecondsOnboardingViewModel.SecondsOnboardingStage
    fun updateSecondsOnboardingStage(stage: SecondsOnboardingViewModel.SecondsOnboardingStage)
    fun createCard(text: String, background: NoteBackground)
    fun updateNoteBackgroundColor(color: NoteBackground)
    /**
     * Exposes the stored background as a read-only property that may hold null.
     */
    fun noteBackgroundColor(): ImmutableProperty<NoteBackground?>
    fun allSecondsForCurrentUserRequest(): OngoingRepositoryRequest<Second>
    fun allSubscriptionsRequest(): OngoingRepositoryRequest<SecondsSubscription>
    fun allUnviewedSubscriptionsRequest(): OngoingRepositoryRequest<SecondsSubscription>
    fun allSubscribersCount(): Int
    fun allSubscribersRequest(): OngoingRepositoryRequest<SecondsSubscriber>
    fun allConversationsForAutoSubscribe(): List<Conversation>
    /**
     * Runs as a Task whose result status may be null.
     */
    fun updateSubscribersTask(users: List<User>): Task<SecondsSubscriberUpsertStatus?>
    fun shouldShowSecondsPlaybackPrompt(): Boolean
    /**
     * Setter paired with shouldShowSecondsPlaybackPrompt; the other two prompts follow the same
     * pattern.
     */
    fun markSecondsPlaybackPromptToShow(showPrompt: Boolean)
    fun shouldShowSecondsHomescreenPrompt(): Boolean
    fun markSecondsHomescreenPromptToShow(showPrompt: Boolean)
    fun shouldShowSecondsMediaImportPrompt(): Boolean
    fun markSecondsMediaImportPromptToShow(showPrompt: Boolean)
    fun testBotAlbumName(): String
    fun testBotAlbumImage(): Uri
    fun allSecondsCountForCurrentUser(): Int
    fun getSecondsDataLayer(): SecondsDataLayerIntf
    fun enableSeconds()
}
