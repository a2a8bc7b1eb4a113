/*
 * Backs the reminders list: config builds a sectioned adapter with one section fed by a prepared
 * query over the message DAO, creating and binding a MessageRemindersListCell per message. config
 * must run before startLoader, stopLoader or any binding, since the adapter and section are
 * lateinit.
 */
package co.prisator.marcopolo.ui.screens.home.reminders

import android.view.View
import androidx.fragment.app.FragmentActivity
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.ui.recyclerAdapter.PreparedQueryRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import co.prisator.marcopolo.ui.screens.home.reminders.MessageRemindersListView.RemindersListChangedListener
import co.prisator.marcopolo.ui.screens.home.reminders.MessageRemindersListView.RemindersListClickListener

class MessageRemindersListViewModel {
  lateinit var sectionAdapter: SectionedRecyclerAdapter
  lateinit var section:
      PreparedQueryRecyclerAdapterSection<Message, MessageRemindersListCell>
  lateinit var onClickListener: RemindersListClickListener
  var listChangedListener: RemindersListChangedListener? = null

  fun config(activity: FragmentActivity) {
    sectionAdapter =
        object : SectionedRecyclerAdapter(activity) {
          override fun onChanged() {
            // Asserts the main thread, then reports an empty list when itemCount is zero or less.
            PlatformUtils.AssertMainThread()
            listChangedListener?.onListChanged(sectionAdapter.itemCount <= 0)
          }
        }

    val messageDao = CommonDaoManager.getInstance().messageDao
    section =
        object : PreparedQueryRecyclerAdapterSection<Message, MessageRemindersListCell>(sectionAdapter,messageDao) {
          override fun onCreateView(): MessageRemindersListCell {
            return MessageRemindersListCell(activity)
          }

          override fun onBindView(v: MessageRemindersListCell?, obj: Message) {
            v?.configure(obj)
            // onClickListener is lateinit, so binding a row before it is set throws.
            v?.setClickListeners(onClickListener)
          }
        }
    sectionAdapter.addSection(section)
  }

  fun startLoader() {
    // Loads the messages with reminders at once; stopLoader clears the query with null.
    section.setQuerySynchronous(Message.getAllWithReminderPreparedQuery())
  }

  fun stopLoader() {
    section.setQuery(null)
  }

  fun onSwipeAction(view: View) {
    if (view is MessageRemindersListCell) {
      val message = view.getMessage()
      // Clears the message's reminder flag; the swipe does nothing when the view is another type
      // or the data layer is unavailable.
      ApplicationIntf.getDataLayer()?.messageOps?.updateHasReminder(message, false)
    }
  }

  fun canSwipeTest(view: View): Boolean {
    return true
  }
}
