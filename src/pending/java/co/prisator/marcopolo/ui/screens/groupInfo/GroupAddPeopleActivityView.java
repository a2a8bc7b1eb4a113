/*
 * Root view of the add-people screen: its constructor styles the activity's action bar, shows the
 * back control, inflates the layout into itself and binds the picker field.
 */
package co.prisator.marcopolo.ui.screens.groupInfo;

import android.support.v7.app.a_2;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.groups.GroupSelectUsersView;
import co.prisator.marcopolo.utils.ActivityUtils;

public class GroupAddPeopleActivityView extends FrameLayout {
    @BindView(R.id.groups_recycler_view)
    GroupSelectUsersView selectUsersView;

    public GroupAddPeopleActivityView(GroupAddPeopleActivity activity) {
        super(activity);
        a_2 actionBar = activity.getSupportActionBar();
        actionBar.a(getResources().getDrawable(R.drawable.orange_gradient_border));
        actionBar.a(R.string.add_people);
        ActivityUtils.setBackVisible(activity, true);

        // The layout is inflated with attachToRoot true, which places it under this FrameLayout.
        // GroupAddPeopleActivity reads selectUsersView right after this constructor returns, so
        // the field must be set by then.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        ButterKnife.a(this, inflater.inflate(R.layout.view_group_add_people, this, true));
    }
}
