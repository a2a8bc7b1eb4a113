/*
 * Shows one row of the forward-message conversation list: an avatar and a title for a single
 * Conversation. The list's section creates each cell and binds it with setConversation; both the
 * getter and the setter assert that they run on the main thread.
 */
package co.prisator.marcopolo.ui.screens.forwardMessage;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.ui.widgets.imageviews.ConversationImageView;
import co.prisator.marcopolo.utils.DevUtils;

public class ForwardMessageConversationCell extends RelativeLayout {
    @BindView ConversationImageView avatar;
    @BindView TextView textView;

    private final Context _context;
    private Conversation _conversation;

    public ForwardMessageConversationCell(final Context context) {
        super(context);
        _context = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ButterKnife.a(this, layoutInflater.inflate(2130903120, this, true));

        // Avatar animation is switched off once, at construction, so every later setConversation
        // shows the avatar without animation.
        avatar.setAnimationEnabled(false);
    }

    public Conversation getConversation() {
        DevUtils.AssertMainThread();
        return _conversation;
    }

    /**
     * The conversation must not be null, since its full title is read directly from it. The stored
     * reference is what getConversation returns afterwards.
     */
    public void setConversation(final Conversation conversation) {
        DevUtils.AssertMainThread();
        _conversation = conversation;

        avatar.setConversation(_conversation);
        textView.setText(_conversation.buildFullTitle(_context, false));
    }
}
