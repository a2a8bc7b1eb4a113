/*
 * A fixed-size grid cell that shows one conversation's icon, title, muted marker and unread badge.
 * Its child views are inflated from a layout and bound by ButterKnife. Each displayed value is
 * held in a Property, and changes to that Property are pushed to its view through a
 * ViewObservable. setConversation subscribes to the conversation's update stream; on each update
 * it copies the title, attention, unread and muted state into those properties, so the views
 * refresh through the bindings rather than being set directly. Both accessors assert that they run
 * on the main thread.
 */
package co.prisator.marcopolo.ui.screens.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.Property;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.observable.ViewObservable;
import co.prisator.marcopolo.ui.widgets.imageviews.ConversationImageView;
import co.prisator.marcopolo.utils.DevUtils;

import rx.functions.Action1;

import org.a.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConversationsGridCell extends FrameLayout {

    //region Constructor
    public ConversationsGridCell(final Context context, int width, int height) {
        super(context);
        _context = context;

        final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, inflate returns the root, so view here is this cell
        // itself and the size below is applied to the cell.
        final View view = inflater.inflate(R.layout.conversation_cell, this, true);
        ButterKnife.bind(this, view);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)view.getLayoutParams();
        // If the cell has no layout params yet, new ones are created with the requested size;
        // otherwise the existing ones are resized in place.
        if (params == null) {
            params = new RelativeLayout.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);

        _unreadView.setImageResource(R.drawable.msg_has_unread_badge);

        // Bind to observables
        _viewObservable = new ViewObservable(this);
        _viewObservable.bind(_name, new Action1<String>() {
            @Override
            public void call(final String label) {
                // A null title is shown as empty text.
                _nameView.setText(label != null? label : "");
            }
        });
        _viewObservable.bind(_muted, new Action1<Boolean>() {
            @Override
            public void call(final Boolean muted) {
                // GONE rather than INVISIBLE, so a hidden muted icon takes up no space.
                _mutedView.setVisibility(muted ? View.VISIBLE : View.GONE);
            }
        });
        // The badge depends on two properties, so they are combined into one pair; it shows when
        // either is true, for example attention true and unread false still shows it.
        _viewObservable.bind(_needsAttention.combine(_unread), new Action1<Pair<Boolean,Boolean>>() {
            @Override
            public void call(final Pair<Boolean, Boolean> pair) {
                final boolean needsAttention = pair.first;
                final boolean unread = pair.second;
                _unreadView.setVisibility(needsAttention || unread ? View.VISIBLE : View.GONE);
            }
        });
    }
    //endregion

    //region Public Methods
    Conversation getConversation() {
        DevUtils.AssertMainThread();
        return _conversation;
    }

    /**
     * The cell rebinds only when a different conversation object arrives; passing the same one
     * keeps the current subscription. The old binding is released before the new one is made, so a
     * recycled cell stops following its previous conversation.
     */
    void setConversation(final Conversation conversation) {
        DevUtils.AssertMainThread();

        if (conversation != _conversation) {
            _conversation = conversation;
            _iconView.setConversation(_conversation);
            _viewObservable.unbind(_conversationBinding);
            // Each update event copies the conversation's current state into the properties, and
            // their bindings then redraw the views.
            _conversationBinding = _viewObservable.bind(_conversation.getUpdateObservable(), new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    _name.set(conversation.buildFullTitle(_context, true));
                    _needsAttention.set(conversation.isNeedsAttention());
                    // The two counts are collapsed to a flag: 0 unread messages and 2 unread
                    // nudges gives 1, so unread becomes true; if both counts are zero, unread is
                    // false.
                    int unreadPeerParticipants = conversation.getUnreadMessageCount() > 0 || conversation.getUnreadNudgeCount() > 0
                            ? 1 :
                            0;
                    _unread.set(unreadPeerParticipants > 0);
                    _muted.set(conversation.isMuted());
                }
            });
        }
    }
    //endregion

    //region Bound Fields
    @BindView(R.id.conversation_cell_icon)
    ConversationImageView _iconView;
    @BindView(R.id.conversation_cell_name)
    TextView _nameView;
    @BindView(R.id.conversation_cell_has_unread)
    ImageView _unreadView;
    @BindView(R.id.conversation_cell_muted)
    View _mutedView;
    //endregion

    //region Fields
    final Property<String> _name      = new Property<>(null);
    /**
     * These hold the display state written by setConversation and observed by the constructor's
     * bindings; they start as no title, no attention, read and unmuted.
     */
    final Property<Boolean> _needsAttention = new Property<>(false);
    final Property<Boolean> _unread   = new Property<>(false);
    final Property<Boolean> _muted    = new Property<>(false);
    final Context _context;

    private static final Logger Log = LoggerFactory.getLogger(ConversationsGridCell.class);
    private Conversation _conversation;

    private final ViewObservable _viewObservable;
    /**
     * The handle returned by bind, kept so that setConversation can unbind the previous
     * conversation's subscription.
     */
    private Object _conversationBinding;
    //endregion
}
