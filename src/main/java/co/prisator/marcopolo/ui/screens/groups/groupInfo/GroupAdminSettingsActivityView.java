/*
 * Builds the admin settings screen for a group. The constructor sets the hosting activity's action
 * bar title and back button, inflates the group_admin_settings layout into this view, and binds
 * each annotated field to the view with the matching id. The fields are public and are filled
 * before the constructor returns, so code holding this view can read the two switches and attach
 * handlers to the broadcast, membership and welcome video controls.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.utils.ActivityUtils;

public class GroupAdminSettingsActivityView extends LinearLayout {
    @BindView(R.id.broadcast_switch)
    public SwitchCompat broadcastSwitch;

    @BindView(R.id.broadcast_container)
    public View broadcastContainer;

    @BindView(R.id.restrict_membership_button)
    public View restrictMembershipControl;

    @BindView(R.id.restrict_membership_switch)
    public SwitchCompat restrictMembershipSwitch;

    @BindView(R.id.restrict_membership_switch_message)
    public TextView restrictMembershipSwitchMessage;

    @BindView(R.id.record_welcome_video_button)
    public View recordWelcomeVideoContainer;

    @BindView(R.id.edit_welcome_video_button)
    public View editWelcomeVideoContainer;

    @BindView(R.id.restrict_membership_container)
    public View restrictMembershipContainer;

    /**
     * Binding has to follow inflation because every annotated field is found by id in the inflated
     * tree; if any id is missing from the layout, construction fails with an exception instead of
     * leaving a field null.
     */
    public GroupAdminSettingsActivityView(@NonNull GroupAdminSettingsActivity activity) {
        super(activity);
        ActivityUtils.setCustomActionBarTitle(activity, this.getResources().getString(R.string.group_admin_settings_title));
        ActivityUtils.setBackVisible(activity, true);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true the layout's views become children of this view and
        // inflate returns this view itself, so binding searches this view's own subtree.
        ButterKnife.bind(this, inflater.inflate(R.layout.group_admin_settings, this, true));
    }

}
