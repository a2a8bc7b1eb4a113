/*
 * Binds the two child views of ForwardMessageActivityView by their layout ids, failing if either
 * is missing or has the wrong type, and clears them on unbind.
 */
package co.prisator.marcopolo.ui.screens.forwardMessage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.chips.ConversationChipsTextView;

public class ForwardMessageActivityView_ViewBinding<T extends ForwardMessageActivityView> implements Unbinder {
    protected T target;

    public ForwardMessageActivityView_ViewBinding(T target, View source) {
        this.target = target;

        target.chipsView = Utils.findRequiredViewAsType(source, R.id.conversations_search_field, "field 'chipsView'", ConversationChipsTextView.class);
        target.conversationsList = Utils.findRequiredViewAsType(source, R.id.conversations_search, "field 'conversationsList'", ForwardMessageConversationListView.class);
    }

    @Override
    public void unbind() {
        // Unbind clears the target's fields and its own reference, so the view's fields must not
        // be used afterwards. A second call finds no target and does nothing.
        T target = this.target;
        if (target != null) {
            target.chipsView = null;
            target.conversationsList = null;
        }
        this.target = null;
    }
}
