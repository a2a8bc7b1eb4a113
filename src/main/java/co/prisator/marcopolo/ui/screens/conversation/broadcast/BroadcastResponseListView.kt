/*
 * Shows video responses in a horizontal, reversed list backed by a database query. configure must
 * run before the list is used. It builds a sectioned adapter whose change callback reports the
 * item count to a listener. It adds a section that creates and binds one cell per VideoResponse
 * from the video response DAO, and reloads that section whenever the view model publishes a new
 * prepared query.
 */
package co.prisator.marcopolo.ui.screens.conversation.broadcast

import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.models.VideoResponse
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.ui.recyclerAdapter.PreparedQueryRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter

class BroadcastResponseListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {
    private lateinit var _adapter: SectionedRecyclerAdapter
    private var _responseSection: PreparedQueryRecyclerAdapterSection<VideoResponse, BroadcastResponseCell>? = null
    private lateinit var _viewModel: BroadcastResponseListViewModel
    private var _delegate: BroadcastResponseListViewDelegate? = null

    interface ChangeListener {
        fun onChanged(itemCount: Int)
    }
    /**
     * Public and lateinit, so reading it before configure throws.
     */
    lateinit var _changeListener: ChangeListener

    init {
        // The final true reverses the layout, so the first item is drawn at the far end of the
        // row.
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, true)
    }

    interface BroadcastResponseListViewDelegate {
        fun didRequestPlayVideoResponse(videoResponseXID: String)
    }

    fun configure(
        lifecycleOwner: LifecycleOwner,
        viewModel: BroadcastResponseListViewModel,
        delegate: BroadcastResponseListViewDelegate,
        changeListener: ChangeListener
    ) {
        _viewModel = viewModel
        _delegate = delegate
        _changeListener = changeListener

        // The cast throws unless this view was created with a FragmentActivity context.
        _adapter = object : SectionedRecyclerAdapter(context as FragmentActivity) {
            override fun onChanged() {
                // The count is forwarded only on the main thread.
                PlatformUtils.AssertMainThread()
                _changeListener.onChanged(itemCount)
            }
        }

        val dao = CommonDaoManager.getInstance().videoResponseDao
        _responseSection= object : PreparedQueryRecyclerAdapterSection<VideoResponse, BroadcastResponseCell>(_adapter, dao) {
            override fun onCreateView(): BroadcastResponseCell {
                return BroadcastResponseCell(context)
            }

            override fun onBindView(view: BroadcastResponseCell?, obj: VideoResponse?) {
                // A null item or view leaves the cell unbound.
                obj ?: return
                view ?: return

                // Every cell gets the same delegate that was passed to configure.
                view.configure(BroadcastResponseViewModel(obj), delegate)
            }
        }

        // Each query the view model publishes replaces the section's query synchronously.
        _viewModel.videoResponsesPreparedQuery.observe(lifecycleOwner) { preparedQuery ->
            _responseSection?.setQuerySynchronous(preparedQuery)
        }
        // The !! cannot fail here, because _responseSection was assigned just above.
        _adapter.addSection(_responseSection!!)

        adapter = _adapter
        // Nested scrolling is turned off, so this list does not pass its scrolls to a scrolling
        // parent.
        setNestedScrollingEnabled(false)
    }
}
