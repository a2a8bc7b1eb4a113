/*
 * Builds the content view of the member-picking screen: sets the action bar's icon and step-one
 * title, shows the back button, then inflates activity_create_group into itself and binds
 * selectUsersView from it.
 */
package co.prisator.marcopolo.ui.screens.groups;

import android.content.Context;
import android.support.v7.app.a_2;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.utils.ActivityUtils;

public class GroupCreateActivityView extends FrameLayout {
    @BindView
    GroupSelectUsersView selectUsersView;

    public GroupCreateActivityView(GroupCreateActivity activity) {
        super(activity);
        // The activity must already have a support action bar, since the result is used without a
        // null check.
        a_2 actionBar = activity.getSupportActionBar();
        actionBar.a(getResources().getDrawable(R.drawable.drawer_toggle_close));
        actionBar.a(R.string.new_group_title_step1);
        ActivityUtils.setBackVisible(activity, true);

        LayoutInflater inflater =
                (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ButterKnife.a(this, inflater.inflate(R.layout.activity_create_group, this, true));
    }
}
