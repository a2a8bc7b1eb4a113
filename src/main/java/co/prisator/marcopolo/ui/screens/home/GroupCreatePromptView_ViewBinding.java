/*
 * Binds closeLayout of a GroupCreatePromptView to the FrameLayout with id closeLayout. unbind
 * clears both that field and the stored target.
 */
package co.prisator.marcopolo.ui.screens.home;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class GroupCreatePromptView_ViewBinding implements Unbinder {

    public GroupCreatePromptView target;

    public GroupCreatePromptView_ViewBinding(GroupCreatePromptView target, View source) {
        this.target = target;

        target.closeLayout = Utils.findRequiredViewAsType(source, R.id.closeLayout, "field 'closeLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        GroupCreatePromptView target = this.target;
        // A second unbind finds target already null and throws IllegalStateException instead of
        // clearing the field twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.closeLayout = null;
    }
}
