/*
 * Shows a pickable list of conversations as a RecyclerView with three sections, stacked in the
 * order they are added: a "Seconds" header action, a fixed list drawn as already selected, and a
 * list driven by a database query. The constructor casts its context to
 * ConversationPickerActivity, so the view can only be inflated inside that activity. Callers fill
 * it through setQuery, setUnselectableConversations and setInitialConversations. The isSearching
 * setter hides the fixed section and pauses item animations. Picks made in the query section are
 * collected in selectionHandler and read back through selected.
 */
package co.prisator.marcopolo.ui.screens.conversationPicker

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.ui.recyclerAdapter.ArrayRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.PreparedQueryRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSelectionHandler
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import co.prisator.marcopolo.ui.recyclerAdapter.ViewRecyclerAdapterSection
import co.prisator.marcopolo.ui.screens.friends.HeaderActionCell
import com.j256.ormlite.stmt.PreparedQuery
import org.lucasr.twowayview.ItemClickSupport

class ConversationPickerListView : RecyclerView {
    fun interface SecondsSelectionListener {
        fun onSecondsSelected()
    }

    /**
     * Shared with the query section at the constructor's end: row picks write into it,
     * setInitialConversations preselects into it, and selected reads from it.
     */
    val selectionHandler = RecyclerAdapterSelectionHandler<Conversation>()

    private var _isSearching = false
    private val _adapter: SectionedRecyclerAdapter
    private val _secondsSection: ViewRecyclerAdapterSection
    private val _unselectableSection: ArrayRecyclerAdapterSection<Conversation, UnselectableConversationPickerCell>
    private val _section: PreparedQueryRecyclerAdapterSection<Conversation, ConversationPickerCell>
    /**
     * Holds the RecyclerView's animator as it was at the end of construction, so leaving search
     * mode can restore it after search mode set it to null.
     */
    private val _itemAnimator: ItemAnimator?
    private lateinit var _secondsListener: SecondsSelectionListener

    /**
     * Inflation constructor; a context that is not a ConversationPickerActivity makes the cast
     * below throw ClassCastException.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val activity: ConversationPickerActivity = getContext() as ConversationPickerActivity
        layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        _adapter = SectionedRecyclerAdapter(activity)
        _secondsSection = ViewRecyclerAdapterSection(_adapter, object : RecyclerAdapterSection.HeaderFactory() {
            override fun onCreateHeaderView(): View {
                val view: View = HeaderActionCell(
                    activity,
                    "Seconds",
                    R.drawable.add_friends_create_group
                )
                // The listener is read when the click happens, so the one given to the latest
                // showSecondsSection call is the one invoked.
                view.setOnClickListener { _secondsListener.onSecondsSelected() }
                return view
            }
        })
        // Starts hidden; only showSecondsSection makes it visible, and that call also assigns the
        // listener.
        _secondsSection.setHeaderVisible(false)
        _unselectableSection = object : ArrayRecyclerAdapterSection<Conversation, UnselectableConversationPickerCell>(_adapter) {
            override fun onCreateView(): UnselectableConversationPickerCell {
                return UnselectableConversationPickerCell(activity)
            }

            override fun onBindView(view: UnselectableConversationPickerCell, conversation: Conversation) {
                PlatformUtils.AssertMainThread()
                view.setConversation(conversation)
                // Drawn as selected even though these conversations never enter selectionHandler,
                // so they look picked but do not appear in selected.
                view.isSelected = true
            }
        }
        _section = object : PreparedQueryRecyclerAdapterSection<Conversation, ConversationPickerCell>(
            _adapter,
            CommonDaoManager.getInstance().conversationDao
        ) {
            override fun onCreateView(): ConversationPickerCell {
                return ConversationPickerCell(activity)
            }

            override fun onBindView(view: ConversationPickerCell, conversation: Conversation) {
                view.setConversation(conversation)
            }
        }
        // Only this section gets the handler, so only query rows can be picked.
        _section.setSelectionHandler(selectionHandler)
        // Every tap goes to the adapter, which works out the section from the position; returning
        // true marks the click as handled.
        ItemClickSupport.addTo(this).setOnItemClickListener { _, view, position, _ ->
            _adapter.deliverClickEvent(view, position)
            true
        }
        // The order of these calls is the display order: Seconds header, then fixed rows, then
        // query results.
        _adapter.addSection(_secondsSection)
        _adapter.addSection(_unselectableSection)
        _adapter.addSection(_section)
        adapter = _adapter
        // Read after the adapter is set, so this is the animator the view would use by default.
        _itemAnimator = itemAnimator
    }

    fun showSecondsSection(listener: SecondsSelectionListener) {
        _secondsSection.setHeaderVisible(true)
        _secondsListener = listener
    }

    val selected: Set<Conversation> get() = selectionHandler.selected

    /**
     * A null or empty list does nothing. Otherwise the lookup runs asynchronously, and each
     * returned conversation is selected on the main thread. Ids that the query does not return
     * stay unselected.
     */
    fun setInitialConversations(initialConversationIds: List<Int>?) {
        if (initialConversationIds != null && initialConversationIds.size > 0) {
            Conversation.queryActiveByIds(
                initialConversationIds
            ).completeOnMain { conversations ->
                for (conversation in conversations) {
                    selectionHandler.selectItem(conversation)
                }
            }
        }
    }

    // Updates from the main thread only
    var isSearching: Boolean
        get() = _isSearching
        set(value) {
            PlatformUtils.AssertMainThread()
            // Search mode hides the fixed section so only query rows show. Leaving it brings back
            // both the section and the saved animator.
            if (value) {
                // No item animations while searching
                itemAnimator = null
                _unselectableSection.setSectionVisible(false)
            } else {
                itemAnimator = _itemAnimator
                _unselectableSection.setSectionVisible(true)
            }
            _isSearching = value
        }

    /**
     * Replaces the query behind the third section; a null query is passed on unchanged.
     */
    fun setQuery(query: PreparedQuery<Conversation>?) {
        _section.setQuery(query)
    }

    fun setUnselectableConversations(unselectableConversations: List<Conversation>) {
        _unselectableSection.setItems(unselectableConversations)
    }
}
