/*
 * One row of the reminders list. It inflates its layout into itself, and init binds each view to
 * an observable in its own view model, so configure only updates the view model and the bindings
 * redraw the row. The mode chooses between the video thumbnail and the note view, and INVISIBLE
 * rather than GONE keeps the row's size the same. The click handlers read the message from the
 * view model at tap time, so a reused cell reports the message it was last configured with.
 */
package co.prisator.marcopolo.ui.screens.home.reminders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.common.rx.ViewObservable
import co.prisator.marcopolo.databinding.MessageRemindersListViewCellBinding
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.backgroundRes
import co.prisator.marcopolo.ui.screens.conversation.setNoteText

@StabilityInferred(parameters = 0)
class MessageRemindersListCell constructor(
    context: Context,
    attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet) {

    constructor(context: Context) : this(context, null)

    private val _viewBinding: MessageRemindersListViewCellBinding
    private val _viewObservable: ViewObservable = ViewObservable(this)

    /**
     * Created once per cell and kept across configure calls; every binding in init is tied to this
     * instance.
     */
    private var _viewModel: MessageRemindersListCellViewModel = MessageRemindersListCellViewModel()

    private val thumbnailView get() = _viewBinding.remindersListCellThumb
    private val userName get() = _viewBinding.remindersListCellName
    private val conversationDescription get() = _viewBinding.remindersListCellConversationDesc
    private val timeStamp get() = _viewBinding.remindersListCellTimeStamp
    private val noteView get() = _viewBinding.remindersListCellNoteView
    private val overflowButton get() = _viewBinding.remindersListCellOverflow
    private val _rootView get() = _viewBinding.remindersListCellRoot
    private val badge get() = _viewBinding.remindersListCellBadge

    /**
     * Inflation attaches the layout to this FrameLayout and must come before the bindings, because
     * every view getter reads through _viewBinding.
     */
    init {
        val inflater = LayoutInflater.from(context)
        _viewBinding = MessageRemindersListViewCellBinding.inflate(inflater, this, true)

        _viewObservable.bind(_viewModel.conversationDescription) { conversationDescription.text = it }
        _viewObservable.bind(_viewModel.video) { thumbnailView.setVideo(it) }
        // A null name skips the update, so the field keeps its earlier text.
        _viewObservable.bind(_viewModel.userName) {
            it?.let { userName.text = _viewModel.getUserName(context, it) }
        }
        _viewObservable.bind(_viewModel.timeStamp) { timeStamp.text = it }
        _viewObservable.bind(_viewModel.isBadgeVisible) { badge.visibility = if (it) VISIBLE else GONE }

        // The combined stream pairs the latest note text with the latest background, and the note
        // is drawn only when both are non-null; the background enum is turned into a drawable
        // through backgroundRes.
        _viewObservable.bind(_viewModel.noteText.combine(_viewModel.noteBackground)) {(noteText, noteBackground) ->
            if (noteText != null && noteBackground != null) {
                noteView.setNoteText(noteText, noteBackground.backgroundRes)
            }
        }
        // VIDEO shows the thumbnail and hides the note, and NOTE does the opposite; a null mode
        // leaves both views as they were.
        _viewObservable.bind(_viewModel.mode) { m ->
            m?.let {
                when (it) {
                    MessageRemindersListCellViewModel.Mode.VIDEO -> {
                        noteView.root.visibility = View.INVISIBLE
                        thumbnailView.visibility = View.VISIBLE
                    }
                    MessageRemindersListCellViewModel.Mode.NOTE -> {
                        noteView.root.visibility = View.VISIBLE
                        thumbnailView.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    fun configure(message: Message) {
        _viewModel.configure(context, message)
    }

    /**
     * The message is read from the view model when tapped, not when the listener is set, so the
     * handlers stay correct after configure is called again.
     */
    fun setClickListeners(listener: MessageRemindersListView.RemindersListClickListener) {
        _rootView.setOnClickListener {
            listener.onMessageClicked(_viewModel.message)
        }
        overflowButton.setOnClickListener {
            listener.onOverflowClicked(_viewModel.message)
        }
    }

    fun getMessage(): Message = _viewModel.message
}
