/*
 * Shows a two-column grid of album subscriptions driven by a SecondsAlbumListViewModel. configure
 * must run once before the list is used: it binds the view model's unwatched-album properties to a
 * header badge, then adds three sections to one SectionedRecyclerAdapter, in the order header,
 * album cells, request cell. The grid's span lookup asks that adapter which section owns a
 * position, so header items can fill the whole row. willShow and didHide start and stop the view
 * model's requests, and calling either before configure throws because the view model is lateinit.
 */
package co.prisator.marcopolo.ui.screens.seconds.album

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.Property
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.SecondsSubscription
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.RepositoryRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import co.prisator.marcopolo.ui.recyclerAdapter.TypedRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.ViewRecyclerAdapterSection
import co.prisator.marcopolo.ui.screens.seconds.SecondsImageView
import co.prisator.marcopolo.utils.pass

class SecondsAlbumListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {
    private var _addPeopleListener: AddPeopleListener? = null
    private lateinit var _secondsAlbumListViewModel: SecondsAlbumListViewModel
    private var _headerBadge: TextView? = null
    private var _headerView: View? = null
    private var _hasUnwatchedAlbums: Boolean? = null
    private var _headerBadgeText: String? = null
    var bottomHeight = 0

    private val _albumAdapter = SectionedRecyclerAdapter()
    private var _albumSection: TypedRecyclerAdapterSection<SecondsSubscription, SecondsAlbumCell>? = null
    private val columnCount = 2
    /**
     * Both click callbacks are lateinit and read only when a tap happens, so they must be assigned
     * before the user can tap a cell or the header, or the tap throws.
     */
    lateinit var clickListener: (SecondsSubscription) -> Unit
    lateinit var titleClickListener: () -> Unit
    private val viewObservable = ViewObservable(this)

    init {
        layoutManager = GridLayoutManager(context, columnCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int) =
                    if (_albumAdapter.getSectionForPosition(position).spansColumns()) {
                        columnCount
                    } else {
                        1
                    }
            }
        }
        itemAnimator = null
        adapter = _albumAdapter
        // The decoration pads every item on all sides, so the gap between neighbouring cells is
        // twice the padding.
        addItemDecoration(CellPadding())
    }

    fun configure(secondsAlbumListViewModel: SecondsAlbumListViewModel) {
        _secondsAlbumListViewModel = secondsAlbumListViewModel
        val hasUnwatchedAlbumsProperty: Property<Boolean> = secondsAlbumListViewModel.hasUnwatchedAlbums
        // _headerBadge stays null until the header is inflated; the latest values are kept and
        // applied when it is inflated.
        viewObservable.bind(hasUnwatchedAlbumsProperty) { hasUnwatchedAlbums ->
            _hasUnwatchedAlbums = hasUnwatchedAlbums
            _headerBadge?.visibility = if (hasUnwatchedAlbums) VISIBLE else GONE
        }
        viewObservable.bind(secondsAlbumListViewModel.numberOfUnwatchedAlbums) { numberOfUnwatchedAlbums ->
            val badgeText = context.getString(R.string.seconds_albums_unwatched_count, numberOfUnwatchedAlbums)
            _headerBadgeText = badgeText
            _headerBadge?.text = badgeText
        }
        // The header section is added before the album section, and the request section after it,
        // so addSection runs in the order header, albums, request.
        createHeaderSection()

        // Each cell's side is half the display width less three paddings. For example, with a 1080
        // px display and 12 px padding, this gives 1080 / 2 - 36 = 504 px.
        val cellImageSizePx = MPApplication.getInstance().displaySize.x / columnCount -
                this.resources.getDimensionPixelSize(R.dimen.seconds_album_padding) * 3

        val albumSection: TypedRecyclerAdapterSection<SecondsSubscription, SecondsAlbumCell> =
            object : RepositoryRecyclerAdapterSection<SecondsSubscription, SecondsAlbumCell>(
                _albumAdapter,
                secondsAlbumListViewModel.allSubscriptionsRequest
            ) {
                override fun onCreateView(): SecondsAlbumCell {
                    return SecondsAlbumCell(context, cellImageSizePx)
                }

                // A null cell is skipped. Each click listener captures the album bound at that
                // moment, so a recycled cell reports the album it shows now.
                override fun onBindView(cell: SecondsAlbumCell?, album: SecondsSubscription) {
                    cell?.setAlbum(
                        OnClickListener { v: View? -> this@SecondsAlbumListView.clickListener(album) },
                        SecondsAlbumCellViewModel(album, secondsAlbumListViewModel.repository)
                    ) ?: pass
                }
            }

        _albumSection = albumSection
        _albumAdapter.addSection(albumSection)
        createRequestSection()
    }

    private fun createHeaderSection() {
        class HeaderFactory : RecyclerAdapterSection.HeaderFactory {
            @SuppressLint("InflateParams")
            override fun onCreateHeaderView(): View {
                // The badge bindings may already have fired before this runs, so the cached
                // visibility and text are copied onto the new badge here.
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val headerView = inflater.inflate(R.layout.seconds_albums_header, null, false)
                _headerView = headerView
                _headerBadge = headerView.findViewById(R.id.seconds_albums_header_badge)
                _headerBadge?.let { badge ->
                    _hasUnwatchedAlbums?.let { badge.visibility = if (it) View.VISIBLE else View.GONE }
                    _headerBadgeText?.let { badge.text = it }
                }
                headerView.setOnClickListener { titleClickListener() }
                return headerView
            }
        }

        val headerSection: RecyclerAdapterSection<View> =
            ViewRecyclerAdapterSection(_albumAdapter, HeaderFactory())
        headerSection.setSpansColumns(true)
        _albumAdapter.addSection(headerSection)
    }

    @SuppressLint("InflateParams")
    private fun createRequestSection() {
        class HeaderFactory : RecyclerAdapterSection.HeaderFactory {
            override fun onCreateHeaderView(): View {
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // The request cell is sized by setImageSize to the same square as an album cell,
                // so it lines up in the grid.
                val view: View = inflater.inflate(R.layout.seconds_request_album_cell, null, false)
                setImageSize(
                    view.findViewById<SecondsImageView?>(
                        R.id.seconds_album_request_cell
                    ),
                    columnCount
                )
                view.setOnClickListener {
                    // If no AddPeopleListener has been set, tapping the request cell does nothing.
                    _addPeopleListener?.onRequestPromptClicked()
                }
                return view
            }
        }
        val headerSection: RecyclerAdapterSection<View> =
            ViewRecyclerAdapterSection(_albumAdapter, HeaderFactory())
        // The request cell is not spanning, so it takes one column like an album cell.
        headerSection.setSpansColumns(false)
        _albumAdapter.addSection(headerSection)
    }

    /**
     * Uses the same size formula as configure. A null view is left alone. A view with no layout
     * params gets new square ConstraintLayout params, but existing params must be
     * ConstraintLayout.LayoutParams or the cast throws.
     */
    fun setImageSize(view: View?, columnCount: Int) {
        val cellImageSizePx = (MPApplication.getInstance().displaySize.x / columnCount
                - this.resources.getDimensionPixelSize(R.dimen.seconds_album_padding) * 3)
        var layoutParams: ViewGroup.MarginLayoutParams? = view?.layoutParams as ConstraintLayout.LayoutParams?
        if (layoutParams != null) {
            layoutParams.width = cellImageSizePx
            layoutParams.height = cellImageSizePx
        } else {
            layoutParams = ConstraintLayout.LayoutParams(cellImageSizePx, cellImageSizePx)
        }
        view?.layoutParams = layoutParams
    }

    fun willShow() {
        // configure must already have run, or the lateinit view model access throws.
        _secondsAlbumListViewModel.startRequests()
    }

    fun didHide() {
        _secondsAlbumListViewModel.stopRequests()
    }

    /**
     * Reads the padding dimension on each call and applies it equally to all four sides of every
     * item.
     */
    class CellPadding : ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
            val padding = parent.resources.getDimensionPixelSize(R.dimen.seconds_album_padding)
            outRect.right = padding
            outRect.left = padding
            outRect.top = padding
            outRect.bottom = padding
        }
    }

    fun setAddPeopleListener(listener: AddPeopleListener) {
        _addPeopleListener = listener
    }

    /**
     * Only onRequestPromptClicked is called here, from the request cell's tap handler.
     */
    interface AddPeopleListener {
        fun onAddPeopleClicked()
        fun onRequestPromptClicked()
    }
}
