/*
 * Puts one facade over a note-creation controller and a note-playback controller for the
 * conversation screen. `create` builds both from the fragment and its app component, then hands
 * them to the private constructor. The creation controller is held as nullable, so every
 * creation-side call is silently skipped when it is absent, while playback calls are always
 * forwarded. The key-value store is written only when a composing note is stored, to remember its
 * background. `applyViewConfiguration` maps each screen configuration to the visibility of the two
 * views, so that at most one of them is visible.
 */
package co.prisator.marcopolo.ui.screens.conversation.contentSharing

import android.content.Context
import android.view.View

import androidx.annotation.MainThread

import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import co.prisator.marcopolo.ui.screens.conversation.ConversationFragment
import co.prisator.marcopolo.ui.screens.conversation.ConversationFragment.Configuration
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteShareCreationController
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteShareCreationView
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteSharePlaybackController
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteSharePlaybackView
import co.prisator.marcopolo.ui.screens.player.PlaybackFragmentType
import co.prisator.marcopolo.ui.widgets.VideoPlaybackProgressView
import co.prisator.marcopolo.utils.pass

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * The constructor is private, so instances come only from `create`, which wires the controllers
 * together.
 */
class ContentShareController private constructor(
    private val _noteShareCreationController: NoteShareCreationController?,
    private val _noteSharePlaybackController: NoteSharePlaybackController,
    private val _preferences: KeyValueStore,
) {

    companion object {
        @MainThread
        @JvmStatic
        @JvmOverloads
        fun create(
            conversationFragment: ConversationFragment,
            noteCreateView: NoteShareCreationView,
            notePlaybackView: NoteSharePlaybackView,
            preferences: KeyValueStore = Preferences.getInstance(),
        ): ContentShareController {
            PlatformUtils.AssertMainThread()

            val noteShareCreationController = NoteShareCreationController.create(conversationFragment, noteCreateView)

            val playbackParent = PlaybackFragmentType.Conversation(conversationFragment)
            val linkPreviewUseCases = conversationFragment.requireAppComponent().linkPreviewUseCases
            val subscriptionFeaturesUseCases = conversationFragment.requireAppComponent().subscriptionFeaturesUseCases
            // The `!!` makes `create` throw `NullPointerException` when the app component has no
            // analytic tracker, instead of building a controller without one.
            val analyticTracker = conversationFragment.requireAppComponent().analyticTracker!!
            // The fragment is passed as the playback parent wrapper and again as two further
            // arguments, so the playback controller is tied to this fragment's lifetime.
            val noteSharePlaybackController = NoteSharePlaybackController(playbackParent, conversationFragment, notePlaybackView, conversationFragment, linkPreviewUseCases, subscriptionFeaturesUseCases, analyticTracker)

            return ContentShareController(noteShareCreationController, noteSharePlaybackController, preferences)
        }
    }

    private var _clickListener: AddAttachmentClickListener? = null

    @MainThread
    fun removeContentShareSections(adapter: SectionedRecyclerAdapter) {
        PlatformUtils.AssertMainThread()

        // `filterIsInstance` selects only content-share sections; sections of every other type
        // stay in the adapter.
        val sections = adapter.sections.filterIsInstance<ContentShareRecyclerSection>()
        // When there is nothing to remove, `removeSections` is not called at all.
        if (sections.isNotEmpty()) {
            adapter.removeSections(sections)
        }
    }

    @MainThread
    fun setListener(clickListener: AddAttachmentClickListener) {
        PlatformUtils.AssertMainThread()

        _clickListener = clickListener
    }

    fun setProgressListener(progressListener: VideoPlaybackProgressView) {
        _noteSharePlaybackController.setProgressListener(progressListener)
    }

    @MainThread
    fun onAddAttachment(conversation: Conversation, presentMemberCount: Int, context: Context, outOfAppShare: Boolean) {
        PlatformUtils.AssertMainThread()

        _noteShareCreationController?.showNoteEditor(context, conversation, presentMemberCount, outOfAppShare)
    }

    fun adjustForKeyboard(keyboardHeight: Int) {
        _noteShareCreationController?.adjustForKeyboard(keyboardHeight)
    }

    /**
     * Returns the playback controller's Boolean unchanged; this class adds no logic of its own.
     */
    fun playMessage(message: Message): Boolean {
        return _noteSharePlaybackController.playNote(message)
    }

    /**
     * A queued note is played only when `playPendingMessage` is called later.
     */
    fun queuePendingMessage(message: Message): Boolean {
        return _noteSharePlaybackController.queuePendingNote(message)
    }

    fun playPendingMessage() {
        _noteSharePlaybackController.playPendingNote()
    }

    fun pausePlayback() {
        _noteSharePlaybackController.pausePlayback()
    }

    fun stopPlayback() {
        _noteSharePlaybackController.stopPlayback()
    }

    fun onBackPressed() {
        _noteShareCreationController?.onBackPressed()
    }

    /**
     * Does nothing at all when there is no creation controller, so no background is saved either.
     */
    fun storeNoteComposing(conversation: Conversation, forceOpen: Boolean) {
        _noteShareCreationController?.let { controller ->
            controller.storeNoteComposing(conversation, forceOpen)
            // The background is saved as its enum ordinal under "LAST_NOTE_BACKGROUND". Reordering
            // that enum would make previously saved values refer to a different background.
            _preferences.setInteger("LAST_NOTE_BACKGROUND", controller.background.ordinal)
        }
    }

    /**
     * Fourteen configurations hide both views, three show only playback, and `NOTE_CREATION` shows
     * only creation. `INVITE_EDITOR` leaves the views exactly as the previous configuration left
     * them.
     */
    fun applyViewConfiguration(configuration: Configuration) {
        when (configuration) {
            Configuration.PREVIEW,
            Configuration.BROADCAST_IDLE,
            Configuration.BROADCAST_INVITED,
            Configuration.WELCOME,
            Configuration.PRERECORD,
            Configuration.RECORDING,
            Configuration.PAUSED,
            Configuration.PHOTO_POLO_PAUSED,
            Configuration.PLAYING,
            Configuration.SECONDS_REPLY_PAUSED,
            Configuration.SECONDS_REPLY_PLAYING,
            Configuration.PHOTO_POLO_PLAYING,
            Configuration.PHOTO_POLO_PREVIEW,
            Configuration.NONE,
            -> {
                // The safe calls skip the creation view when either the controller or its view is
                // null.
                _noteShareCreationController?.view?.visibility = View.GONE
                _noteSharePlaybackController.view.visibility = View.GONE
            }

            Configuration.NOTE_PLAYING,
            Configuration.CARD_REPLY_PLAYING,
            Configuration.CARD_REPLY_PAUSED,
            -> {
                _noteShareCreationController?.view?.visibility = View.GONE
                _noteSharePlaybackController.view.visibility = View.VISIBLE
            }

            Configuration.NOTE_CREATION -> {
                _noteShareCreationController?.view?.visibility = View.VISIBLE
                _noteSharePlaybackController.view.visibility = View.GONE
            }

            // `pass` leaves visibility unchanged, so what is shown depends on the configuration
            // that was applied before.
            Configuration.INVITE_EDITOR -> pass
        }
    }
}
