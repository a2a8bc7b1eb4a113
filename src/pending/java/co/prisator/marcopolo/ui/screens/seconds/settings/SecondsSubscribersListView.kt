/*
 * A vertical RecyclerView that lists SecondsSubscriber rows produced by an ORMLite PreparedQuery.
 * Its adapter is a SectionedRecyclerAdapter with a single PreparedQueryRecyclerAdapterSection
 * backed by the subscriber DAO. That section creates a SecondsSubscribersListViewCell for each row
 * and binds a subscriber into it. A tap on a row's remove button is passed to the listener given
 * to setSubscriberClickListener. setQuery swaps the section's query synchronously, and
 * subscriberCount reports the section's item count.
 */
package co.prisator.marcopolo.ui.screens.seconds.settings

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.SecondsSubscriber
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.ui.recyclerAdapter.PreparedQueryRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import co.prisator.marcopolo.utils.ListDividerItemDecorator

import com.j256.ormlite.stmt.PreparedQuery

import kotlin.jvm.JvmOverloads

class SecondsSubscribersListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    /**
     * This asserts the main thread and returns the section's itemCount.
     */
    internal val subscriberCount: Int
        get() {
        PlatformUtils.AssertMainThread()
        return _subscriberSection.itemCount
    }

    fun setQuery(query: PreparedQuery<SecondsSubscriber>?) {
        _subscriberSection.setQuerySynchronous(query)
    }

    private val _adapter: SectionedRecyclerAdapter
    private val _subscriberSection: PreparedQueryRecyclerAdapterSection<SecondsSubscriber, SecondsSubscribersListViewCell>
    private var _clickListener: SubscriberClickListener? = null

    init {
        // The context must be an AppCompatActivity, or construction fails with a
        // ClassCastException.
        val activity = this.context as AppCompatActivity
        layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        isNestedScrollingEnabled = false
        _adapter = SectionedRecyclerAdapter(activity)
        // The section loads rows for setQuery through this shared subscriber DAO.
        val dao = CommonDaoManager.getInstance().secondsSubscriberDao
        _subscriberSection = object : PreparedQueryRecyclerAdapterSection<SecondsSubscriber, SecondsSubscribersListViewCell>(_adapter, dao) {
            override fun onCreateView(): SecondsSubscribersListViewCell {
                return SecondsSubscribersListViewCell(activity)
            }

            override fun onBindView(view: SecondsSubscribersListViewCell?, obj: SecondsSubscriber?) {
                view?.subscriber = obj

                // A new listener is set on every bind. It reads view.subscriber at tap time
                // instead of capturing obj, so a recycled row reports the subscriber it holds now.
                // A null subscriber is ignored.
                view?.setRemoveSubscriberClickListener {
                    val subscriber = view.subscriber
                    if (subscriber != null) {
                        // The listener is looked up at tap time, so it can be set after rows are
                        // bound. Until it is set, taps do nothing.
                        _clickListener?.onSubscriberClicked(subscriber)
                    }
                }
            }
        }
        // The section header stays visible even when the query returns zero rows.
        _subscriberSection.setShowHeaderIfEmpty(true)
        _adapter.addSection(_subscriberSection)
        adapter = _adapter
        val divider = ContextCompat.getDrawable(context, R.drawable.divider)
        // The divider is only added if the drawable resolves. Its height comes from a dimension
        // resource.
        divider?.let {
            addItemDecoration(
                    ListDividerItemDecorator(context.resources.getDimensionPixelSize(R.dimen.seconds_subscribers_list_divider_height), divider))
        }

    }

    interface SubscriberClickListener {
        fun onSubscriberClicked(secondSubscriber: SecondsSubscriber)
    }

    @MainThread
    internal fun setSubscriberClickListener(listener: SubscriberClickListener) {
        PlatformUtils.AssertMainThread()
        _clickListener = listener
    }
}
