/*
 * Shows a vertical, selectable list of contacts drawn from two database-backed sections:
 * registered users and conversations, each filled by an ORMLite prepared query. `config` builds
 * the adapter and both sections and must run first. `setUserQuery` and `setConversationQuery` then
 * pick which section has rows by clearing the other one's query. Row taps go through
 * `ItemClickSupport` to the adapter and then to a section's `onRowClicked`. There, a user who is
 * not already added is reported to the activity's listener and toggled in the shared view model,
 * whose `selectionHandler` refreshes the whole list.
 */
package co.prisator.marcopolo.ui.screens.seconds.onboarding.contactPicker

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.ui.recyclerAdapter.PreparedQueryRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import com.j256.ormlite.stmt.PreparedQuery
import org.lucasr.twowayview.ItemClickSupport

@SuppressLint("ViewConstructor")
class SecondsContactPickerListView(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {
  /**
   * Holds selection state for both sections. Its `selectionHandler` is observed in `init` so that
   * any selection change rebinds every row.
   */
  private var _viewModel = ContactPickerListViewModel()

  private var _allRegisteredSection: PreparedQueryRecyclerAdapterSection<User, SecondsContactPickerListCellView>? = null
  private var _allConversationsSection: PreparedQueryRecyclerAdapterSection<Conversation, SecondsContactPickerListCellView>? = null
  private var _adapter: SectionedRecyclerAdapter? = null

  init {
    if (isInEditMode) {
      _allRegisteredSection = null
      _allConversationsSection = null
      _adapter = null
    } else {
      // Outside edit mode the context must be a `SecondsContactPickerActivity`, or this cast
      // throws. That activity is also the lifecycle owner for the observer below.
      val activity = context as SecondsContactPickerActivity
      layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
          activity,
          androidx.recyclerview.widget.LinearLayoutManager.VERTICAL,
          false
      )
      // `adapter` is the RecyclerView property and stays null until `config` assigns it, so
      // selection changes before then refresh nothing.
      _viewModel.selectionHandler.observe(activity) { adapter?.notifyDataSetChanged() }
    }
  }

  /**
   * Until this runs, both sections are null and the query setters silently do nothing.
   */
  fun config(
      viewConfig: SecondsContactPickerActivityViewModel.ViewConfig,
      preSelectList: List<Conversation>?,
      clickListener: SecondsContactPickerActivity.ClickListener
  ) {
    _adapter = SectionedRecyclerAdapter(context as SecondsContactPickerActivity)
    _viewModel.viewConfig = viewConfig
    // Runs before any section exists, so pre-selected conversations already show as selected on
    // the first bind.
    _viewModel.selectInitial(preSelectList)
    val userDao = CommonDaoManager.getInstance().userDao
    val conversationDao = CommonDaoManager.getInstance().conversationDao

    // Config conversation query
    _allConversationsSection = object : PreparedQueryRecyclerAdapterSection<Conversation, SecondsContactPickerListCellView>(_adapter, conversationDao) {
      override fun onCreateView(): SecondsContactPickerListCellView {
        return SecondsContactPickerListCellView(context)
      }

      override fun onBindView(
          view: SecondsContactPickerListCellView?,
          conversation: Conversation
      ) {
        // A conversation with no other user is never configured, so its recycled cell keeps
        // whatever it showed before.
        val otherUser = conversation.otherUser
        otherUser?.let {
          view?.configure(
              conversation, viewConfig, _viewModel.isSelected(conversation),
              _viewModel.isAdded(it)
          )
        }
      }

      override fun onRowClicked(view: SecondsContactPickerListCellView) {
        PlatformUtils.AssertMainThread()
        val conversation = view.conversation
        if (conversation != null) {
          val otherUser = conversation.otherUser
          otherUser?.let {
            // Taps on already-added users are ignored. Otherwise the listener sees the user before
            // the view model toggles its selection.
            if (!_viewModel.isAdded(it)) {
              clickListener.onUserClicked(it)
              _viewModel.handleOnClick(it)
            }
          }
        }
      }
    }

    // Config user query
    _allRegisteredSection = object : PreparedQueryRecyclerAdapterSection<User, SecondsContactPickerListCellView>(_adapter, userDao) {
      override fun onCreateView(): SecondsContactPickerListCellView {
        return SecondsContactPickerListCellView(context)
      }

      override fun onBindView(view: SecondsContactPickerListCellView?, user: User?) {
        user?.let {
          view?.configure(
              it, viewConfig, _viewModel.isSelected(user),
              _viewModel.isAdded(it)
          )
        }
      }

      override fun onRowClicked(view: SecondsContactPickerListCellView) {
        PlatformUtils.AssertMainThread()
        val user = view.user
        user?.let {
          if (!_viewModel.isAdded(it)) {
            clickListener.onUserClicked(user)
            _viewModel.handleOnClick(it)
          }
        }
      }
    }
    // Every item tap is passed to the adapter with its row position, and the returned `true` marks
    // the click as handled.
    ItemClickSupport.addTo(this)
        .setOnItemClickListener { _, view, position, _ ->
          _adapter?.deliverClickEvent(view, position)
          true
        }

    // Registered users are added first, so their rows come before conversation rows.
    _adapter?.addSection(_allRegisteredSection)
    _adapter?.addSection(_allConversationsSection)

    adapter = _adapter
  }

  fun setUserQuery(query: PreparedQuery<User>?) {
    // Clearing the conversation query first leaves only user rows. The new user query then loads
    // synchronously.
    _allConversationsSection?.setQuery(null)
    _allRegisteredSection?.setQuerySynchronous(query)
  }

  fun setConversationQuery(query: PreparedQuery<Conversation>?) {
    _allRegisteredSection?.setQuery(null)
    _allConversationsSection?.setQuerySynchronous(query)
  }

  /**
   * Conversation taps are recorded through the conversation's other user, so this list holds users
   * from both sections.
   */
  fun getSelected(): List<User> {
    return _viewModel.getSelectedUsers()
  }
}
