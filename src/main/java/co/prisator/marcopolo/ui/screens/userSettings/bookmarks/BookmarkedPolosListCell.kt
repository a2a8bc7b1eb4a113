/*
 * A list row that shows one bookmarked message as either a video thumbnail or a rendered note,
 * with the creator's name, a conversation line and a timestamp. configure hands the message to a
 * private cell view model. The init block binds that model's properties to the inflated views, so
 * the views follow whatever values the model sets. setClickListeners sends taps on the row and on
 * the overflow button to the listener, together with the message last configured.
 */
package co.prisator.marcopolo.ui.screens.userSettings.bookmarks

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import co.prisator.common.rx.ViewObservable
import co.prisator.marcopolo.databinding.BookmarkedPolosListCellViewBinding
import co.prisator.marcopolo.databinding.NoteCellRenderingViewBinding
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.backgroundRes
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.ui.screens.conversation.setNoteText
import co.prisator.marcopolo.ui.widgets.imageviews.VideoImageView

import kotlin.jvm.JvmOverloads

class BookmarkedPolosListCell @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Inflated and attached to this frame at construction, so every binding getter below is usable
     * from init onward.
     */
    private val _viewBinding: BookmarkedPolosListCellViewBinding =
        BookmarkedPolosListCellViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * All property bindings in init go through this one observer tied to this view.
     */
    private val _viewObservable = ViewObservable(this)
    private val _viewModel = BookmarkedPolosListCellViewModel()

    init {
        _viewObservable.bind(_viewModel.conversationDescription) { desc ->
            get_conversationDescription().text = desc
        }
        _viewObservable.bind(_viewModel.video) { video ->
            get_thumbnailView().setVideo(video)
        }
        _viewObservable.bind(_viewModel.userName) { name ->
            if (name != null) {
                // The raw name goes back through the view model so that it can mark the current
                // user's own bookmarks.
                get_userName().text = _viewModel.getUserName(context, name)
            }
        }
        _viewObservable.bind(_viewModel.timeStamp) { timeStamp ->
            get_timeStamp().text = timeStamp
        }
        // A note needs both its text and its background, so the two properties are combined and
        // the note is drawn only once neither is null.
        _viewObservable.bind(_viewModel.noteText.combine(_viewModel.noteBackground)) { (text, bg) ->
            if (text != null && bg != null) {
                get_noteView().setNoteText(text, bg.backgroundRes)
            }
        }
        // Exactly one of the note and the thumbnail is visible. INVISIBLE keeps the hidden view's
        // layout space, so switching mode does not reflow the row.
        _viewObservable.bind(_viewModel.mode) { mode ->
            if (mode != null) {
                when (mode) {
                    BookmarkedPolosListCellViewModel.Mode.VIDEO -> {
                        get_noteView().root.visibility = INVISIBLE
                        get_thumbnailView().visibility = VISIBLE
                    }
                    BookmarkedPolosListCellViewModel.Mode.NOTE -> {
                        get_noteView().root.visibility = VISIBLE
                        get_thumbnailView().visibility = INVISIBLE
                    }
                }
            }
        }
    }

    private fun get_thumbnailView(): VideoImageView {
        return _viewBinding.bookmarkedPolosListCellThumb
    }

    private fun get_userName(): TextView {
        return _viewBinding.bookmarkedPolosListCellName
    }

    private fun get_conversationDescription(): TextView {
        return _viewBinding.bookmarkedPolosListCellConversationDesc
    }

    private fun get_timeStamp(): TextView {
        return _viewBinding.bookmarkedPolosListCellTimeStamp
    }

    private fun get_noteView(): NoteCellRenderingViewBinding {
        return _viewBinding.bookmarkedPolosListCellNoteView
    }

    private fun get_overflowButton(): View {
        return _viewBinding.bookmarkedPolosListCellOverflow
    }

    private fun get_rootView(): View {
        return _viewBinding.bookmarkedPoloListCellRoot
    }

    fun configure(message: Message) {
        _viewModel.configure(context, message)
    }

    fun setClickListeners(listener: BookmarkedPolosListView.BookmarkClickListener) {
        get_rootView().setOnClickListener {
            // The message is read at tap time, so the listener gets whatever configure set last;
            // configure must run before any tap is handled.
            listener.onMessageClicked(_viewModel.message)
        }
        get_overflowButton().setOnClickListener {
            listener.onOverflowClicked(_viewModel.message)
        }
    }
}
