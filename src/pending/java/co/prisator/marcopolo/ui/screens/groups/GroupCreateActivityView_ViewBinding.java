/*
 * Binds GroupCreateActivityView.selectUsersView to the view with id select_users_view and fails at
 * construction if that view is missing or of another type; unbind clears both the field and the
 * target.
 */
package co.prisator.marcopolo.ui.screens.groups;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class GroupCreateActivityView_ViewBinding<T extends GroupCreateActivityView> implements Unbinder {
    protected T target;

    public GroupCreateActivityView_ViewBinding(T target, View source) {
        this.target = target;

        target.selectUsersView = Utils.findRequiredViewAsType(source, R.id.select_users_view, "field 'selectUsersView'", GroupSelectUsersView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.selectUsersView = null;

        this.target = null;
    }
}
