/*
 * A vertical RecyclerView of bookmarks. Its adapter and its loading belong to a list view model
 * created in init. The listener setters and startLoader/stopLoader only forward to that model.
 */
package co.prisator.marcopolo.ui.screens.userSettings.bookmarks

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.prisator.marcopolo.models.Message

import kotlin.jvm.JvmOverloads

class BookmarkedPolosListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private var _viewModel: BookmarkedPolosListViewModel

    init {
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The view must be inflated with an AppCompatActivity context; any other context makes
        // this cast throw ClassCastException.
        val activity = getContext() as AppCompatActivity

        _viewModel = BookmarkedPolosListViewModel()
        _viewModel.config(activity)
        adapter = _viewModel.sectionAdapter
    }

    fun setListChangedListener(listener: BookmarkListChangedListener) {
        _viewModel.bookmarkListChangeListener = listener
    }

    fun setBookmarkClickListeners(listener: BookmarkClickListener) {
        _viewModel.bookmarkClickListener = listener
    }

    /**
     * The owner must start and stop loading itself; nothing in this view ties loading to attach or
     * detach.
     */
    fun startLoader() {
        _viewModel.startLoader()
    }

    fun stopLoader() {
        _viewModel.stopLoader()
    }

    interface BookmarkListChangedListener {
        fun onBookmarkListChanged(isEmpty: Boolean)
    }

    interface BookmarkClickListener {
        fun onMessageClicked(message: Message)
        fun onOverflowClicked(message: Message)
    }
}
