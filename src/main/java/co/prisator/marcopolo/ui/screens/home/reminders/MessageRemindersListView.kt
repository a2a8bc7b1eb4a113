/*
 * Shows the reminders list as a vertical RecyclerView whose adapter, swipe rules and listeners
 * live in a view model built by the constructor. Callers set the listeners, then drive loading
 * with startLoader and stopLoader, which forward to that view model.
 */
package co.prisator.marcopolo.ui.screens.home.reminders

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerViewSwipeHelper

class MessageRemindersListView : RecyclerView {

  private var _viewModel: MessageRemindersListViewModel
  private var _touchHelper: ItemTouchHelper? = null

  @JvmOverloads
  constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
    layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    _viewModel = MessageRemindersListViewModel()
    // The context must be an AppCompatActivity; any other context makes this cast throw.
    _viewModel.config(context as AppCompatActivity)
    adapter = _viewModel.sectionAdapter
    // Swipe eligibility and the swipe action are both delegated to the view model through method
    // references.
    val touchHelperCallback = RecyclerViewSwipeHelper(
        context,
        this,
        context.getString(R.string.reminders_list_swipe_hint),
        _viewModel::canSwipeTest,
        _viewModel::onSwipeAction
    )
    _touchHelper = ItemTouchHelper(touchHelperCallback)
    _touchHelper?.attachToRecyclerView(this)
  }

  /**
   * Called from the adapter's onChanged with whether the list is now empty.
   */
  fun setListChangedListener(listener: RemindersListChangedListener) {
    _viewModel.listChangedListener = listener
  }

  fun setClickListener(listener: RemindersListClickListener) {
    _viewModel.onClickListener = listener
  }

  fun startLoader() {
    _viewModel.startLoader()
  }

  fun stopLoader() {
    _viewModel.stopLoader()
  }

  interface RemindersListChangedListener {
    fun onListChanged(isEmpty: Boolean)
  }

  interface RemindersListClickListener {
    fun onMessageClicked(message: Message)
    fun onOverflowClicked(message: Message)
  }
}
