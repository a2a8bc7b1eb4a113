/*
 * Backs the seconds recording and onboarding screens. It turns a recorded video file into a Second
 * and queues it for upload, creates text cards, and exposes queries for seconds, subscriptions and
 * subscribers. It also reads and writes the prompt flags, onboarding stage and last card
 * background in Preferences. Database access returns either direct results read through
 * synchronouslyOnMain or PreparedQueryOngoingRepositoryRequest objects with their query preset.
 * The card background lives both in a Property and in Preferences, and updateNoteBackgroundColor
 * writes both.
 */
package co.prisator.marcopolo.ui.screens.seconds.repository

import android.content.ContentResolver
import android.net.Uri

import androidx.fragment.app.FragmentActivity

import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.SecondOpsIntf
import co.prisator.hbmx.mp.SecondsDataLayerIntf
import co.prisator.hbmx.mp.SecondsSubscriberUpsertStatus
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.Property
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Second
import co.prisator.marcopolo.models.SecondsSubscriber
import co.prisator.marcopolo.models.SecondsSubscription
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.repository.OngoingRepositoryRequest
import co.prisator.marcopolo.repository.PreparedQueryOngoingRepositoryRequest
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteBackground
import co.prisator.marcopolo.ui.screens.seconds.onboarding.SecondsOnboardingViewModel.SecondsOnboardingStage
import co.prisator.marcopolo.utils.FileUtils
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.Preferences
import co.prisator.marcopolo.utils.XIDUtils

import java.io.File

/**
 * The default data-layer argument uses !!, so construction throws if no seconds data layer is
 * available.
 */
class SecondsRecorderRepository(
        private val _activity: FragmentActivity,
        private val _secondsDataLayer: SecondsDataLayerIntf = ApplicationIntf.getSecondsDataLayer()!!
) : SecondsRecorderRepositoryIntf {
    /**
     * Seeded from the saved ordinal through safeFromOrdinal when the repository is built. Values
     * are stored as enum ordinals, so reordering NoteBackground changes which background a saved
     * value names.
     */
    private val _noteBackground = Property<NoteBackground>(
            NoteBackground.safeFromOrdinal(
                    Preferences.getInstance().getInteger(LAST_CARD_BACKGROUND_KEY)
            )
    )
    /**
     * Initialized in declaration order after the constructor parameters, and throws at
     * construction if the data layer has no secondOps.
     */
    private val _secondOps: SecondOpsIntf = _secondsDataLayer.secondOps!!
    override fun allSecondsForCurrentUserRequest(): OngoingRepositoryRequest<Second> {
        return PreparedQueryOngoingRepositoryRequest<Second>(
                _activity, CommonDaoManager.getInstance().secondDao
        ).also { it.query = Second.getAllSecondsForCurrentUser(true) }
    }

    override fun allSecondsCountForCurrentUser(): Int {
        // A null count becomes 0 here, unlike allSubscribersCount, which converts without a null
        // check.
        return Second.getAllSecondsCountForCurrentUser(true).synchronouslyOnMain?.toInt() ?: 0
    }

    override fun allConversationsForAutoSubscribe(): List<Conversation> {
        return Conversation.queryForSecondsAutoSubscribe().synchronouslyOnMain
    }

    override fun allSubscriptionsRequest(): OngoingRepositoryRequest<SecondsSubscription> {
        return PreparedQueryOngoingRepositoryRequest<SecondsSubscription>(
                _activity, CommonDaoManager.getInstance().secondsSubscriptionDao
        ).also { it.query = SecondsSubscription.getAllWithoutHiddenPreparedQuery() }
    }

    override fun allUnviewedSubscriptionsRequest(): OngoingRepositoryRequest<SecondsSubscription> {
        return PreparedQueryOngoingRepositoryRequest<SecondsSubscription>(
                _activity, CommonDaoManager.getInstance().secondsSubscriptionDao
        ).also { it.query = SecondsSubscription.getAllWithUnviewedPreparedQuery() }
    }

    override fun allSubscribersRequest(): OngoingRepositoryRequest<SecondsSubscriber> {
        return PreparedQueryOngoingRepositoryRequest<SecondsSubscriber>(
                _activity, CommonDaoManager.getInstance().secondsSubscriberDao
        ).also { it.query = SecondsSubscriber.getAllSubscribers() }
    }

    override fun allSubscribersCount(): Int {
        return SecondsSubscriber.getAllSubscribersCount().synchronouslyOnMain.toInt()
    }

    override fun createAndUploadSecond(file: File): Second {
        // The cast throws ClassCastException if secondOps returns something other than a Second,
        // and the !! below throws if no video path exists for it.
        val second = _secondOps.createSecondForCurrentUser() as Second
        val secondFile = File(_secondOps.getVideoFilePath(second)!!)
        val sourceFile = File(file.absolutePath)
        // The move is tried first with renameTo, which can fail, for example across file systems.
        // If it fails and the source still exists, parent folders are created, the source is
        // copied over any existing target, and the source is deleted. If the source is already
        // gone, nothing is copied.
        if (!sourceFile.renameTo(secondFile) && sourceFile.exists()) {
            secondFile.parentFile?.mkdirs()
            sourceFile.copyTo(secondFile, overwrite = true)
            sourceFile.delete()
        }
        // Upload is queued only after the move or copy, so the second's video path already holds
        // the recording.
        _secondOps.queueUpload(second)
        return second
    }

    override fun createCard(text: String, background: NoteBackground) {
        _secondOps.createCardForCurrentUser(text, background.ordinal)
    }

    override fun testBotAlbumName(): String {
        return _activity.resources.getString(R.string.seconds_demo_album_title)
    }

    override fun testBotAlbumImage(): Uri {
        return Uri.parse(
                ContentResolver.SCHEME_ANDROID_RESOURCE +
                        "://" + _activity.resources.getResourcePackageName(R.drawable.seconds_demo_album_img) +
                        '/' + _activity.resources.getResourceTypeName(R.drawable.seconds_demo_album_img) +
                        '/' + _activity.resources.getResourceEntryName(R.drawable.seconds_demo_album_img)
        )
    }

    override fun createRecordingKey(): String {
        return XIDUtils.createXID()
    }

    override fun createRecordingFile(videoKey: String): File {
        // The .mp4 extension is appended before the key is turned into a file name, and the file
        // goes in the app's private files directory.
        val videoFileName = FileUtils.getFilenameFromKey(videoKey + ".mp4")
        return File(_activity.filesDir, videoFileName)
    }

    override fun noteBackgroundColor(): Property<NoteBackground> {
        return _noteBackground
    }

    override fun updateNoteBackgroundColor(color: NoteBackground) {
        // Both the in-memory property and the stored ordinal are updated, so current observers and
        // later repository instances see the new choice.
        _noteBackground.set(color)
        Preferences.getInstance().setInteger(LAST_CARD_BACKGROUND_KEY, color.ordinal)
    }

    override fun hasStoragePermissions(): Boolean {
        return PermissionsUtils.hasStoragePermissions
    }

    override fun hasCameraPermissions(): Boolean {
        return PermissionsUtils.hasCameraPermissions
    }

    override fun enableSeconds() {
        _secondOps.enableSeconds()
    }

    override fun shouldShowSecondsHomescreenPrompt(): Boolean {
        return Preferences.getInstance().getBoolean(SECONDS_HOMESCREEN_PROMPT_SHOULD_SHOW)
    }

    override fun shouldShowSecondsPlaybackPrompt(): Boolean {
        return Preferences.getInstance().getBoolean(SECONDS_PLAYBACK_PROMPT_SHOULD_SHOW)
    }

    override fun shouldShowSecondsMediaImportPrompt(): Boolean {
        return Preferences.getInstance().getBoolean(SECONDS_MEDIA_IMPORT_PROMPT_SHOULD_SHOW)
    }

    override fun updateSecondsOnboardingStage(stage: SecondsOnboardingStage) {
        Preferences.getInstance().setString(SECONDS_ONBOARDING_STAGE, stage.string)
    }

    override fun getCurrentSecondsOnboardingStage(): SecondsOnboardingStage {
        // Default value is landing
        if (Preferences.getInstance().getString(SECONDS_ONBOARDING_STAGE) == null) {
            Preferences.getInstance().setString(SECONDS_ONBOARDING_STAGE, SecondsOnboardingStage.LANDING.string)
        }
        // valueOf looks up by enum constant name, so this round trip depends on each stage's
        // string matching its constant name. A stored value that matches none throws
        // IllegalArgumentException.
        return SecondsOnboardingStage.valueOf(
                Preferences.getInstance().getString(SECONDS_ONBOARDING_STAGE)!!
        )
    }

    override fun markSecondsHomescreenPromptToShow(show: Boolean) {
        Preferences.getInstance().setBoolean(SECONDS_HOMESCREEN_PROMPT_SHOULD_SHOW, show)
    }

    override fun markSecondsPlaybackPromptToShow(show: Boolean) {
        Preferences.getInstance().setBoolean(SECONDS_PLAYBACK_PROMPT_SHOULD_SHOW, show)
    }

    override fun markSecondsMediaImportPromptToShow(show: Boolean) {
        Preferences.getInstance().setBoolean(SECONDS_MEDIA_IMPORT_PROMPT_SHOULD_SHOW, show)
    }

    override fun getSecondsDataLayer(): SecondsDataLayerIntf {
        return _secondsDataLayer
    }

    /**
     * Returns a task, so the upsert runs only when access() is invoked. The list is copied into a
     * new ArrayList at that point, and the task yields null when the data layer has no
     * secondsSubscriberOps.
     */
    override fun updateSubscribersTask(users: List<User>): Task<SecondsSubscriberUpsertStatus> {
        return object : Task<SecondsSubscriberUpsertStatus>() {
            override fun access(): SecondsSubscriberUpsertStatus? {
                return _secondsDataLayer.secondsSubscriberOps?.upsertSubscribers(ArrayList(users))
            }
        }
    }

    /**
     * Preference keys used by this repository. Renaming one leaves any value saved under the old
     * key unread.
     */
    companion object {
        private const val LAST_CARD_BACKGROUND_KEY = "SECONDS_LAST_CARD_BACKGROUND"
        private const val SECONDS_HOMESCREEN_PROMPT_SHOULD_SHOW = "SECONDS_HOMESCREEN_PROMPT_SHOULD_SHOW"
        private const val SECONDS_PLAYBACK_PROMPT_SHOULD_SHOW = "SECONDS_PLAYBACK_PROMPT_SHOULD_SHOW"
        private const val SECONDS_MEDIA_IMPORT_PROMPT_SHOULD_SHOW = "SECONDS_MEDIA_IMPORT_PROMPT_SHOULD_SHOW"
        private const val SECONDS_ONBOARDING_STAGE = "SECONDS_ONBOARDING_STAGE"
    }
}
