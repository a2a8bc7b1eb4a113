/*
 * Shows a badge with the number of messages that match a query. A counting loader, tied to the
 * host activity, reports each count into the view model's property. A ViewObservable bound to this
 * view then writes that count into the badge text. Each change also tells the listener whether
 * there are any reminders at all. The query comes from outside through setRemindersQuery.
 */
package co.prisator.marcopolo.ui.screens.home

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import co.prisator.marcopolo.databinding.HomeConversationsListRemindersCellBinding
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.ormlite.CountingPreparedQueryLoader
import co.prisator.marcopolo.utils.pass
import com.j256.ormlite.stmt.PreparedQuery

@SuppressLint("ViewConstructor")
class ConversationsListRemindersCell(context: Context, val listener: Listener) : LinearLayout(context) {
    private val _viewBinding = HomeConversationsListRemindersCellBinding.inflate(LayoutInflater.from(context), this, true)
    private val _viewObservable: ViewObservable = ViewObservable(this)
    internal val _viewModel = ConversationsListRemindersCellViewModel()

    init {
        // badge is a getter over the binding, so it works here even though it is declared below.
        // The binding field is initialised before this block.
        _viewObservable.bind(_viewModel.remindersCount) { count -> badge.text = count.toString() }
    }

    private val badge: TextView
        get() = _viewBinding.homeConversationsListRemindersCellBadge

    /**
     * The constructor's context must be a FragmentActivity, or this cast throws while the cell is
     * being built.
     */
    private val _remindersLoader: CountingPreparedQueryLoader<Message> = object : CountingPreparedQueryLoader<Message>(context as FragmentActivity, CommonDaoManager.getInstance().getMessageDao()) {
        override fun onCountChanged(count: Int) {
            _viewModel.remindersCount.set(count)
            // For example, a count of 3 shows "3" and reports true, while 0 shows "0" and reports
            // false.
            listener.onRemindersUpdate(count > 0)
        }

        override fun onLoaderReset() {
            pass
        }
    }

    fun setRemindersQuery(query: PreparedQuery<Message>?) {
        // Only the loader is told about the new query; the badge changes later, when
        // onCountChanged fires.
        _remindersLoader.setQuerySynchronous(query)
    }

    interface Listener {
        fun onRemindersUpdate(visible: Boolean)
    }
}
