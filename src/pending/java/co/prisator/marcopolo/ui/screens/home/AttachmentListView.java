/*
 * A horizontal list that shows message attachments followed by an add-attachment button, built
 * from two sections of one sectioned adapter. The constructor sets things up in a fixed order: the
 * layout manager, then the adapter, then the attachment section, then the button section, then tap
 * and long-press forwarding, and finally section registration and setAdapter. A tap on the button
 * reaches the listener given to setListener, if one is set. In the layout editor none of this is
 * built, and all four final fields stay null.
 */
package co.prisator.marcopolo.ui.screens.home;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.models.Message;
import co.prisator.marcopolo.ui.recyclerAdapter.ArrayRecyclerAdapterSection;
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter;
import co.prisator.marcopolo.ui.recyclerAdapter.ViewRecyclerAdapterSection;
import co.prisator.marcopolo.utils.DevUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.lucasr.twowayview.ItemClickSupport;

public class AttachmentListView extends RecyclerView {

    public AttachmentListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In the layout editor the final fields still need values, so they are set to null and no
        // adapter or activity is touched.
        if (isInEditMode()) {
            _adapter = null;
            _addSection = null;
            _attachmentSection = null;
            _layoutManager = null;

        } else {
            _layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            setLayoutManager(_layoutManager);

            // The view must be inflated inside a ContactUsActivity; any other context makes this
            // cast throw ClassCastException.
            final ContactUsActivity activity = (ContactUsActivity) getContext();
            _adapter = new SectionedRecyclerAdapter(activity);

            _attachmentSection = new ArrayRecyclerAdapterSection<Message, AttachmentListCell>(_adapter) {
                @Override
                public AttachmentListCell onCreateView() {
                    return null;
                }

                @Override
                public void onBindView(AttachmentListCell view, Message item) {

                }
            };
            // The button section is inflated from a layout resource, and its header click is the
            // only place onAddAttachment is called.
            _addSection = new ViewRecyclerAdapterSection(_adapter, R.layout.contact_us_add_attachment_button) {
                @Override
                public void onHeaderClicked(View header) {
                    DevUtils.AssertMainThread();
                    if (_listener != null) {
                        _listener.onAddAttachment();
                    }
                }
            };

            // Taps and long-presses on any row are handed to the adapter together with that row's
            // adapter position.
            final ItemClickSupport itemClickSupport = ItemClickSupport.addTo(this);
            itemClickSupport.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View child, int position, long id) {
                    _adapter.deliverClickEvent(child, position);
                }
            });
            itemClickSupport.setOnItemLongClickListener(new ItemClickSupport.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(RecyclerView parent, View child, int position, long id) {
                    _adapter.deliverLongClickEvent(child, position);
                    // Returning true marks the long-press as consumed.
                    return true;
                }
            });

            // The attachment section is registered before the button section, and both are
            // registered before the adapter is attached to the list.
            _adapter.addSection(_attachmentSection);
            _adapter.addSection(_addSection);
            setAdapter(_adapter);
        }
    }

    public AttachmentListView(Context context) {
        this(context, null);
    }

    /**
     * Stores the callback that the button section reads at click time; passing null makes the
     * button do nothing.
     */
    void setListener(final Listener listener) {
        _listener = listener;
    }

    //region Listener
    interface Listener {
        void onAddAttachment();
    }
    //endregion

    //region Fields
    private static final Logger Log = LoggerFactory.getLogger(HomeFragmentView.class);
    final SectionedRecyclerAdapter _adapter;
    private final ViewRecyclerAdapterSection _addSection;
    private final ArrayRecyclerAdapterSection<Message, AttachmentListCell> _attachmentSection;

    /**
     * Package-visible and read only when the button is clicked, so it can be set or replaced at
     * any time after construction.
     */
    Listener _listener;
    private final LinearLayoutManager _layoutManager;
    //endregion

}
