/*
 * Binds the row's text view and avatar by their layout ids, failing if either is missing or has
 * the wrong type, and releases them on unbind.
 */
package co.prisator.marcopolo.ui.screens.forwardMessage;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.ConversationImageView;

public class ForwardMessageConversationCell_ViewBinding<T extends ForwardMessageConversationCell> implements Unbinder {
    protected T target;

    public ForwardMessageConversationCell_ViewBinding(T target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.conversations_search_item_textview, "field 'textView'", TextView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.conversations_search_item_avatar, "field 'avatar'", ConversationImageView.class);
    }

    @Override
    public void unbind() {
        // Unbind has no null check here and expects the target to still be set, so it must run
        // only once.
        T target = this.target;
        target.textView = null;
        target.avatar = null;
        this.target = null;
    }

}
