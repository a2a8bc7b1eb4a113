/*
 * Binding helper that looks up the picker view by id in the inflated layout and assigns it to the
 * target's selectUsersView field.
 */
package co.prisator.marcopolo.ui.screens.groupInfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.groups.GroupSelectUsersView;

public class GroupAddPeopleActivityView_ViewBinding<T extends GroupAddPeopleActivityView> implements Unbinder {
    protected T target;

    public GroupAddPeopleActivityView_ViewBinding(T target, View source) {
        this.target = target;
        // The lookup is required: the layout must contain groups_recycler_view, and it must be a
        // GroupSelectUsersView.
        target.selectUsersView = Utils.findRequiredViewAsType(source, R.id.groups_recycler_view, "field 'selectUsersView'", GroupSelectUsersView.class);
    }

    @Override
    public void unbind() {
    }
}
