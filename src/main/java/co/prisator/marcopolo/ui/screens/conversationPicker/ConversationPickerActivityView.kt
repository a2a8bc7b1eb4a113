/*
 * Composes the picker screen from a chip text field above a conversation list and keeps the two in
 * step. Selecting or deselecting in the list adds or removes a chip, removing a chip deselects its
 * list item, and the optional SelectionChangeListener is told of each list selection change. Typed
 * text goes through updateQuery to the QueryDelegate, whose prepared query becomes the list's data
 * source, and an adapter observer shows the empty view when there are no rows. Dragging the list
 * hides the keyboard.
 */
package co.prisator.marcopolo.ui.screens.conversationPicker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.MainThread
import androidx.recyclerview.widget.RecyclerView
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.databinding.ConversationPickerActivityViewBinding
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.forwardMessage.ForwardMessageActivity
import co.prisator.marcopolo.ui.widgets.chips.ConversationChipsTextView
import co.prisator.marcopolo.utils.hideKeyboard
import com.j256.ormlite.stmt.PreparedQuery

class ConversationPickerActivityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val _viewBinding = ConversationPickerActivityViewBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    /**
     * Both are nullable: with no delegate the list gets a null query, and with no listener,
     * selection changes only update the chips.
     */
    private var _listener: SelectionChangeListener? = null
    private var _queryDelegate: QueryDelegate? = null

    val chipsView: ConversationChipsTextView = _viewBinding.conversationPickerChipsView

    val conversationsList: ConversationPickerListView = _viewBinding.conversationPickerList

    enum class ShowBack {
        TRUE,
        FALSE
    }

    fun interface QueryDelegate {
        fun updateQuery(searchResults: String?): PreparedQuery<Conversation>?
    }

    init {
        chipsView.setItemRemovedListener { o: Conversation ->
            conversationsList.selectionHandler.deselectItem(o)
        }
        chipsView.setSearchTextListener { searchText: String ->
            updateQuery(
                searchText
            )
        }
        conversationsList.selectionHandler.setSelectionListener { conversation: Conversation, selected: Boolean ->
            PlatformUtils.AssertMainThread()
            if (selected) {
                chipsView.addObject(conversation)
            } else {
                chipsView.removeObject(conversation)
            }
            if (_listener != null) {
                _listener!!.selectionChanged()
            }
        }
        conversationsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}
            override fun onScrollStateChanged(view: RecyclerView, scrollState: Int) {
                // Only SCROLL_STATE_DRAGGING counts, so settling or programmatic scrolls leave the
                // keyboard open; it is hidden against the application's current activity, and
                // nothing happens if there is none.
                if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // The user is scrolling, close the keyboard. NOTE: Only
                    // close the keyboard if the user is actively scrolling
                    // not if the view is moving because the user asked it
                    // asynchronously.
                    MPApplication.getInstance().currentActivity?.let {
                        hideKeyboard(it, chipsView)
                    }
                }
            }
        })
        // The adapter is read once here, so an observer is added only if the list already has one,
        // and only full onChanged notifications update the empty view.
        val adapter: RecyclerView.Adapter<*>? = conversationsList.adapter
        adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                PlatformUtils.AssertMainThread()
                val adapter: RecyclerView.Adapter<*>? = conversationsList.adapter
                if (adapter != null && adapter.itemCount == 0) {
                    _viewBinding.conversationPickerListEmptyView.setVisibility(View.VISIBLE)
                } else {
                    _viewBinding.conversationPickerListEmptyView.setVisibility(View.GONE)
                }
            }
        })
    }

    /**
     * The footer is shown and wired to the listener only while something is selected and hidden
     * otherwise; it does not update itself, so callers call this again when the selection changes.
     */
    fun showSendPoloButton(listener: ForwardMessageActivity.SendPoloListener) {
        if (!selected.isEmpty()) {
            _viewBinding.conversationPickerFooter.setVisibility(VISIBLE)
            _viewBinding.conversationPickerFooter.setOnClickListener { v: View? -> listener.onSendPoloClicked() }
        } else {
            _viewBinding.conversationPickerFooter.setVisibility(GONE)
        }
    }

    /**
     * Reruns the delegate with no search text, which also clears the searching flag.
     */
    fun refresh() {
        updateQuery(null)
    }

    val selected: Set<Conversation>
        get() = conversationsList.selected

    /**
     * A null list is ignored rather than clearing earlier unselectable conversations.
     */
    fun setUnselectableConversations(conversations: List<Conversation>?) {
        if (conversations != null) {
            conversationsList.setUnselectableConversations(conversations)
        }
    }

    fun setSelectionChangeListener(listener: SelectionChangeListener?) {
        _listener = listener
    }

    @MainThread
    fun setQueryDelegate(queryDelegate: QueryDelegate?) {
        PlatformUtils.AssertMainThread()
        _queryDelegate = queryDelegate
        // Runs the new delegate at once so the list shows unfiltered results before any typing.
        updateQuery(null)
    }

    @MainThread
    private fun updateQuery(searchText: String?) {
        PlatformUtils.AssertMainThread()
        val queryDelegate = _queryDelegate
        if (queryDelegate != null) {
            // Set before the delegate runs so the delegate can read it: null or an empty string
            // gives false, while "ab" gives true.
            conversationsList.isSearching = searchText != null && searchText.length > 0
            conversationsList.setQuery(queryDelegate.updateQuery(searchText))
        } else {
            conversationsList.setQuery(null)
        }
    }

    fun interface SelectionChangeListener {
        fun selectionChanged()
    }
}
