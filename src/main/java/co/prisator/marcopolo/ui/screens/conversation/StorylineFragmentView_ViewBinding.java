/*
 * Fills StorylineFragmentView's message list and confirmation toast from the source view, and
 * unbind nulls them again. After the first unbind the target is null, so a second call throws.
 */
package co.prisator.marcopolo.ui.screens.conversation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.ToastView;

public class StorylineFragmentView_ViewBinding implements Unbinder {
    public StorylineFragmentView target;

    public StorylineFragmentView_ViewBinding(StorylineFragmentView target, View source) {
        this.target = target;
        // Each lookup is required: a missing id, or a view of another class, fails with an
        // exception that names the quoted field.
        target.messagesList = Utils.findRequiredViewAsType(source, R.id.storylineFragment, "field 'messagesList'", MessagesListView.class);
        target.confirmationToast = Utils.findRequiredViewAsType(source, R.id.confirmationToast, "field 'confirmationToast'", ToastView.class);
    }

    public void unbind() {
        StorylineFragmentView target = this.target;
        if (target != null) {
            this.target = null;
            target.messagesList = null;
            target.confirmationToast = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
