/*
 * Inflates the storyline layout into this FrameLayout and binds the message list and confirmation
 * toast to their fields. The two getters assert the main thread before handing those children out.
 * Viewer changes keyed by message id pass straight to the message list.
 */
package co.prisator.marcopolo.ui.screens.conversation;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.widgets.ToastView;

import java.util.HashMap;
import java.util.List;

public class StorylineFragmentView extends FrameLayout {
    @BindView(2131362460)
    public ToastView confirmationToast;
    @BindView(2131362459)
    public MessagesListView messagesList;

    public StorylineFragmentView(Context context) {
        super(context);
        // With attachToRoot true, the inflater returns this view as the root, so ButterKnife binds
        // against it and both fields are set before the constructor ends.
        ButterKnife.bind(this, ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.storyline_fragment, this, true));
    }

    public MessagesListView getMessagesList() {
        PlatformUtils.AssertMainThread();
        return this.messagesList;
    }

    /**
     * Unlike the getters, this method has no thread check, and it hands the map to the message
     * list unchanged.
     */
    public void handleViewersChanged(HashMap<String, List<User>> newViewersByMessageId) {
        this.messagesList.handleViewersChanged(newViewersByMessageId);
    }

    public ToastView getConfirmationToastView() {
        PlatformUtils.AssertMainThread();
        return this.confirmationToast;
    }
}
