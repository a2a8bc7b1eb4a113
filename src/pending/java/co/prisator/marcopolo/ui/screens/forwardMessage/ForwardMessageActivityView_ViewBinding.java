package co.prisator.marcopolo.ui.screens.forwardMessage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.a.c_2;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.chips.ConversationChipsTextView;

public class ForwardMessageActivityView_ViewBinding<T extends ForwardMessageActivityView> implements Unbinder {
    protected T target;

    public ForwardMessageActivityView_ViewBinding(T target, View source) {
        this.target = target;

        target.chipsView = c_2.a(source, R.id.conversations_search_field, "field 'chipsView'", ConversationChipsTextView.class);
        target.conversationsList = c_2.a(source, R.id.conversations_search, "field 'conversationsList'", ForwardMessageConversationListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target != null) {
            target.chipsView = null;
            target.conversationsList = null;
        }
        this.target = null;
    }
}
