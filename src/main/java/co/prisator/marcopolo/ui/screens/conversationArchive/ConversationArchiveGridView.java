/*
 * Shows a conversation's archived messages as a grid grouped under date headings, built from
 * sections of a SectionedRecyclerAdapter. addMessages splits incoming view models by formatted
 * date. It either appends them to that date's existing section or adds a full-width heading
 * section followed by a new cell section. removeMessage finds a message's section by the same date
 * key. Full-width extras can also be shown or hidden: a frozen-archive prompt with a thaw button,
 * a second header and a page-loading footer. Taps reach the adapter through ItemClickSupport, and
 * the row handlers forward them, with the row's layout position, to the ClickListener the owner
 * sets.
 */
package co.prisator.marcopolo.ui.screens.conversationArchive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.databinding.ArchiveFromGlacierFooterLoaderBinding;
import co.prisator.marcopolo.databinding.ArchiveFromGlacierRequestViewBinding;
import co.prisator.marcopolo.ui.recyclerAdapter.ArrayRecyclerAdapterSection;
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSection;
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter;
import co.prisator.marcopolo.ui.recyclerAdapter.ViewRecyclerAdapterSection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lucasr.twowayview.ItemClickSupport;

public final class ConversationArchiveGridView extends RecyclerView {
    /**
     * Created lazily on first show and kept afterwards. Hiding only toggles section visibility, so
     * it is not removed from the adapter.
     */
    @Nullable
    private ViewRecyclerAdapterSection _archiveFrozenHeaderSection;
    @Nullable
    private ViewRecyclerAdapterSection _polosAvailableHeaderSection;
    /**
     * Unlike the two header sections, this footer is added to and removed from the adapter rather
     * than hidden.
     */
    @Nullable
    private ViewRecyclerAdapterSection _pageLoaderFooterSection;
    private GridLayoutManager _layoutManager;
    private SectionedRecyclerAdapter _adapter;
    /**
     * Null until setClickListener is called. The cell row handlers check for that before
     * forwarding a tap.
     */
    private ClickListener _clickListener;

    @NonNull
    private final Context _context;

    /**
     * Callbacks for taps on grid cells, with the cell's view model and layout position, and for
     * the thaw request button in the frozen header.
     */
    public interface ClickListener {
        void onArchiveMessageClicked(View view, ConversationGridCellViewModel viewModel, int adapterPosition);
        void onArchiveMessageLongClicked(View view, ConversationGridCellViewModel viewModel, int position);
        void onRequestThawClicked();
    }

    public ConversationArchiveGridView(@NonNull final Context context) {
        this(context, null);
    }

    /**
     * Keyed by formatted date string, the same key removeMessage rebuilds to find a message's
     * section. Each date is put once, and later pages add to that date's existing section.
     */
    private final HashMap<String, ArrayRecyclerAdapterSection<ConversationGridCellViewModel, ConversationArchiveGridCell>> _sections = new HashMap<>();

    public ConversationArchiveGridView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        _context = context;
        setLayoutManager();

        // The context must be a FragmentActivity because the adapter is constructed from one. Any
        // other context throws ClassCastException here.
        FragmentActivity fragmentActivity = (FragmentActivity) getContext();
        _adapter = new SectionedRecyclerAdapter(fragmentActivity);

        ItemClickSupport itemClickSupport = ItemClickSupport.addTo(this);
        // Taps go to the adapter, which routes them to the owning section's row handlers.
        // Returning true consumes a long press.
        itemClickSupport.setOnItemClickListener((parent, view, position, id) -> {
            _adapter.deliverClickEvent(view, position);
        });
        itemClickSupport.setOnItemLongClickListener((parent, view, position, id) -> {
            _adapter.deliverLongClickEvent(view, position);
            return true;
        });

        setAdapter(_adapter);
    }

    private void setLayoutManager() {
        // In the layout editor no grid is set up. A real layout manager is only built at run time
        // from display metrics.
        if (isInEditMode()) {
            _adapter = null;
            _layoutManager = null;
        } else {
            // The column count is as many fixed-width columns as fit across the display. For
            // example, at 480 dpi a column is 360 px, and a 1080 px wide display gives 1080 / 360
            // = 3 columns.
            final int columnWidth = calculateColumnWidthInPixels();
            final int columnCount = calculateColumnCount(columnWidth);

            _layoutManager = new GridLayoutManager(_context, columnCount);
            _layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(final int position) {
                    // Rows of a section marked spansColumns (date headings, the prompts, the
                    // footer) fill the whole row. With 3 columns, for example, a heading takes
                    // span 3 and each cell takes span 1.
                    boolean isHeaderRow = _adapter.getSectionForPosition(position).spansColumns();

                    if (isHeaderRow) {
                        return columnCount;
                    } else {
                        return 1;
                    }
                }
            });

            setLayoutManager(_layoutManager);
        }
    }

    public void showArchiveFrozenHeader() {
        // The factory inflates the prompt when it is first needed. It fills the subtitle with the
        // hour count from getThawTimeHours and wires the button to onRequestThawClicked.
        if(_archiveFrozenHeaderSection == null) {
            RecyclerAdapterSection.HeaderFactory headerFactory = new RecyclerAdapterSection.HeaderFactory() {
                @Override
                @MainThread
                public View onCreateHeaderView() {
                    ArchiveFromGlacierRequestViewBinding viewBinding = ArchiveFromGlacierRequestViewBinding.inflate((LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), ConversationArchiveGridView.this, false);
                    viewBinding.archiveFromGlacierRequestSubtitle.setText(_context.getString(R.string.archive_from_glacier_request_subtitle, getThawTimeHours()));
                    viewBinding.archiveFromGlacierRequestBottomPadding.setVisibility(View.VISIBLE);
                    viewBinding.archiveFromGlacierRequestBtn.setOnClickListener((v) -> _clickListener.onRequestThawClicked());

                    return viewBinding.getRoot();
                }
            };

            _archiveFrozenHeaderSection = new ViewRecyclerAdapterSection(_adapter, headerFactory);
            _archiveFrozenHeaderSection.setSpansColumns(true);
            _adapter.addSection(_archiveFrozenHeaderSection);
        }

        // Visibility is changed only when it differs, so repeated calls do nothing.
        if(!_archiveFrozenHeaderSection.isSectionVisible()) {
            _archiveFrozenHeaderSection.setSectionVisible(true);
        }
    }

    public void hideArchiveFrozenHeader() {
        if(_archiveFrozenHeaderSection != null && _archiveFrozenHeaderSection.isSectionVisible()) {
            _archiveFrozenHeaderSection.setSectionVisible(false);
        }
    }

    public void showPolosAvailableHeader() {
        if(_polosAvailableHeaderSection == null) {
            RecyclerAdapterSection.HeaderFactory headerFactory = new RecyclerAdapterSection.HeaderFactory() {
                @Override
                @MainThread
                public View onCreateHeaderView() {
                    LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    return inflater.inflate(R.layout.archive_from_glacier_polos_available, null, false);
                }
            };

            _polosAvailableHeaderSection = new ViewRecyclerAdapterSection(_adapter, headerFactory);
            _polosAvailableHeaderSection.setSpansColumns(true);
            _adapter.addSection(_polosAvailableHeaderSection);
        }

        if(!_polosAvailableHeaderSection.isSectionVisible()) {
            _polosAvailableHeaderSection.setSectionVisible(true);
        }
    }

    public void hidePolosAvailableHeader() {
        if(_polosAvailableHeaderSection != null && _polosAvailableHeaderSection.isSectionVisible()) {
            _polosAvailableHeaderSection.setSectionVisible(false);
        }
    }

    public void showPageLoaderFooter() {
        if(_pageLoaderFooterSection == null) {
            RecyclerAdapterSection.HeaderFactory headerFactory = new RecyclerAdapterSection.HeaderFactory() {
                @Override
                @MainThread
                public View onCreateHeaderView() {
                    LayoutInflater inflater = LayoutInflater.from(_context);
                    ArchiveFromGlacierFooterLoaderBinding viewBinding = ArchiveFromGlacierFooterLoaderBinding.inflate(inflater, null, false);
                    viewBinding.archiveFromGlacierFooterLoader.changeDotColor(R.color.blue_primary);
                    viewBinding.archiveFromGlacierFooterLoader.show();
                    return viewBinding.getRoot();
                }
            };

            _pageLoaderFooterSection = new ViewRecyclerAdapterSection(_adapter, headerFactory);
            _pageLoaderFooterSection.setSpansColumns(true);
        }

        // The containsSection check keeps the footer from being added twice when this is called
        // again while it is already showing.
        if(_pageLoaderFooterSection != null && !_adapter.containsSection(_pageLoaderFooterSection)) {
            _adapter.addSection(_pageLoaderFooterSection);
        }
    }

    public void hidePageLoaderFooter() {
        if(_pageLoaderFooterSection != null && _adapter.containsSection(_pageLoaderFooterSection)) {
            _adapter.removeSection(_pageLoaderFooterSection);

        }
    }

    @Override
    public void scrollToPosition(final int startingScrollIndex) {
        // Offsets the target so the cell's center lands about half a display height below the
        // list's top. For example, a 1920 px tall display and a 300 px cell give 960 - 150 = 810
        // px.
        final int dimension = getResources().getDimensionPixelSize(R.dimen.conversation_archive_grid_cell_size);
        final int heightOffset = (MPApplication.getInstance().getDisplaySize().y/ 2)- dimension/ 2;

        _layoutManager.scrollToPositionWithOffset(startingScrollIndex, heightOffset);
    }

    public boolean isScrolledToBottom() {
        // True once the last fully visible position falls within the final nine positions. For
        // example, with 100 items it becomes true when position 91 or later is fully visible.
        // Positions count heading, prompt and footer rows too.
        return (_layoutManager.findLastCompletelyVisibleItemPosition()) > (_adapter.getItemCount() - 10);
    }

    @MainThread
    public void setClickListener(ClickListener clickListener) {
        PlatformUtils.AssertMainThread();
        _clickListener = clickListener;
    }

    @MainThread
    public void addMessages(List<ConversationGridCellViewModel> messages) {
        PlatformUtils.AssertMainThread();

        // Each map entry holds the messages of one formatted date, and entry order decides the
        // order in which new sections are added.
        Map<String, List<ConversationGridCellViewModel>> datedArchive = ConversationArchiveUtils.getDateMap(_context, messages);

        for (Map.Entry<String,List<ConversationGridCellViewModel>> entry : datedArchive.entrySet()) {
            final String date = entry.getKey();

            // A date already shown from an earlier call keeps its heading, and the new messages
            // are appended to its section.
            ArrayRecyclerAdapterSection<ConversationGridCellViewModel, ConversationArchiveGridCell> existingSection = _sections.get(date);
            if (existingSection != null) {
                existingSection.addItems(entry.getValue());
                continue;
            }

            RecyclerAdapterSection.HeaderFactory headerFactory = new RecyclerAdapterSection.HeaderFactory() {
                @Override
                @MainThread
                public View onCreateHeaderView() {
                    LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.conversation_archive_header_view, null, false);
                    ((TextView) view.findViewById(R.id.conversation_archive_header_txt)).setText(date);
                    return view;
                }
            };

            // The heading section is added just before its cell section, so the date text sits
            // above that day's cells.
            RecyclerAdapterSection<View> headerSection = new ViewRecyclerAdapterSection(_adapter, headerFactory);
            headerSection.setSpansColumns(true);
            _adapter.addSection(headerSection);

            ArrayRecyclerAdapterSection<ConversationGridCellViewModel, ConversationArchiveGridCell> section = new ArrayRecyclerAdapterSection<ConversationGridCellViewModel, ConversationArchiveGridCell>(_adapter) {
                @Override
                @MainThread
                public ConversationArchiveGridCell onCreateView() {
                    final ConversationArchiveGridCell cell = new ConversationArchiveGridCell(_context);
                    final int width = calculateColumnWidthInPixels();
                    // Cells are taller than wide in a 3:4 ratio. The multiply happens before the
                    // integer divide, so a 360 px column gives 360 * 4 / 3 = 480 px.
                    final int height = width * 4/3;

                    ViewGroup.LayoutParams layoutParams = cell.getLayoutParams();

                    // A fresh cell has no layout params yet, so new ones are created at the
                    // computed size. Otherwise the existing params are resized in place.
                    if (layoutParams == null) {
                        layoutParams = new FrameLayout.LayoutParams(width, height);
                    } else {
                        layoutParams.width = width;
                        layoutParams.height = height;
                    }

                    cell.setLayoutParams(layoutParams);

                    return cell;
                }

                @Override
                @MainThread
                public void onBindView(@NonNull final ConversationArchiveGridCell rowView, final @NonNull ConversationGridCellViewModel rowData) {
                    // Binding hands the view model to the reused cell, which swaps its bookmark
                    // binding and repaints only if the archive message changed.
                    rowView.setViewModel(rowData);
                }

                @Override
                @MainThread
                public void onRowClicked(final ConversationArchiveGridCell rowView) {
                    PlatformUtils.AssertMainThread();
                    if (_clickListener != null) {
                        // The position is the cell's position as seen by the layout manager. It
                        // counts heading rows too, so it is not an index within the date section.
                        _clickListener.onArchiveMessageClicked(rowView, rowView.getViewModel(), _layoutManager.getPosition(rowView));
                    }
                }

                @Override
                @MainThread
                public void onRowLongClicked(final ConversationArchiveGridCell rowView) {
                    PlatformUtils.AssertMainThread();
                    if (_clickListener != null) {
                        _clickListener.onArchiveMessageLongClicked(rowView, rowView.getViewModel(), _layoutManager.getPosition(rowView));
                    }
                }
            };

            section.addItems(entry.getValue());
            _sections.put(entry.getKey(), section);
            _adapter.addSection(section);
        }
    }

    public void removeMessage(@NonNull final ConversationGridCellViewModel messageToRemove) {
        // This key must match the one getDateMap produced for the message in addMessages, or no
        // section is found. The created-at value is multiplied by 1000 as a long before
        // formatting.
        String dateString = ConversationArchiveUtils.getFormattedDateString(_context, messageToRemove.getArchiveMessage().getCreatedAt() * 1000L);
        _sections.get(dateString).removeItem(messageToRemove);
    }

    /**
     * Column width is three quarters of the screen density in pixels, so it scales with dpi: 320
     * dpi gives 240 px, truncated to an int.
     */
    private int calculateColumnWidthInPixels() { return (int) (getContext().getResources().getDisplayMetrics().densityDpi * 0.75f); }
    private int calculateColumnCount(final int columnWidth) { return MPApplication.getInstance().getDisplaySize().x / columnWidth; }
    /**
     * Fixed hour count shown in the frozen-archive prompt's subtitle.
     */
    private int getThawTimeHours() { return 24; }
}
