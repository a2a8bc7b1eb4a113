/*
 * Lists who recently watched the user's seconds in a vertical RecyclerView backed by a
 * SectionedRecyclerAdapter with three sections. They are a top header, rows fed by the view
 * model's allRecentlyWatchedRequest, and a bottom header that opens settings. configure builds all
 * of this and must run first; startRequests and stopRequests only pass the call on to the view
 * model. Every row, header or not, is a RecentlyWatchedSecondsCell set to a different ViewConfig.
 */
package co.prisator.marcopolo.ui.screens.seconds.player.recentlyWatched

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.SecondsSubscriber
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.RepositoryRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import co.prisator.marcopolo.ui.recyclerAdapter.ViewRecyclerAdapterSection

class RecentlyWatchedSecondsListView : RecyclerView {

    private lateinit var _adapter: SectionedRecyclerAdapter
    private var _recentlyWatchedSection:
            RepositoryRecyclerAdapterSection<SecondsSubscriber, RecentlyWatchedSecondsCell>? = null
    private var _topHeaderSection: ViewRecyclerAdapterSection? = null
    private var _bottomHeaderSection: ViewRecyclerAdapterSection? = null
    /**
     * Assigned only in configure, so calling startRequests or stopRequests before configure throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _recentlyWatchedSecondsViewModel: RecentlyWatchedSecondsViewModel
    private var _clickListener: ClickListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun configure(recentlyWatchedSecondsViewModel: RecentlyWatchedSecondsViewModel) {
        _adapter = SectionedRecyclerAdapter(null)
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        _recentlyWatchedSecondsViewModel = recentlyWatchedSecondsViewModel

        // Each header is built by its factory and configured here; it is never bound to data.
        _topHeaderSection = ViewRecyclerAdapterSection(_adapter,
            object : RecyclerAdapterSection.HeaderFactory {
                override fun onCreateHeaderView(): View {
                    return RecentlyWatchedSecondsCell(context).apply {
                        updateViewConfiguration(RecentlyWatchedSecondsCellViewModel.ViewConfig.TOP_HEADER)
                    } as View
                }
            })
        _recentlyWatchedSection = object :
            RepositoryRecyclerAdapterSection<SecondsSubscriber, RecentlyWatchedSecondsCell>(
                _adapter, recentlyWatchedSecondsViewModel.allRecentlyWatchedRequest
            ) {
            override fun onCreateView(): RecentlyWatchedSecondsCell {
                return RecentlyWatchedSecondsCell(context).apply {
                    updateViewConfiguration(RecentlyWatchedSecondsCellViewModel.ViewConfig.DEFAULT)
                }
            }

            // A new cell view model is made on every bind, so a row's state lives only in the
            // cell's bindings; a null model leaves the user null and the timestamp at 0.
            override fun onBindView(view: RecentlyWatchedSecondsCell?, model: SecondsSubscriber?) {
                val viewModel = RecentlyWatchedSecondsCellViewModel()
                model?.let { viewModel.setUser(it) }
                view?.setRecentlyWatchedSecond(viewModel)
            }
        }
        _bottomHeaderSection = ViewRecyclerAdapterSection(_adapter,
            object : RecyclerAdapterSection.HeaderFactory {
                override fun onCreateHeaderView(): View {
                    return RecentlyWatchedSecondsCell(context).apply {
                        updateViewConfiguration(RecentlyWatchedSecondsCellViewModel.ViewConfig.BOTTOM_HEADER)
                        setHeaderText(resources.getString(R.string.seconds_recently_watched_by_manage_sharing))
                        // _clickListener is read when the header is tapped, not when it is built,
                        // so a listener set later is still used; if none is set, taps do nothing.
                        setOnClickListener {
                            _clickListener?.onOpenSettingsClicked()
                        }
                    } as View
                }
            })

        // Sections are added in display order: the top header first, then the rows, then the
        // bottom header.
        _adapter.addSection(_topHeaderSection)
        _adapter.addSection(_recentlyWatchedSection)
        _adapter.addSection(_bottomHeaderSection)

        // The adapter is attached only after all three sections have been added.
        adapter = _adapter
    }

    fun startRequests() {
        _recentlyWatchedSecondsViewModel.startRequests()
    }

    fun stopRequests() {
        _recentlyWatchedSecondsViewModel.stopRequests()
    }

    fun setSettingsClickListener(clickListener: ClickListener) {
        _clickListener = clickListener
    }

    interface ClickListener {
        fun onOpenSettingsClicked()
    }
}
