/*
 * Builds the screen for sharing a group's link. The constructor sets the activity's action bar
 * title and back button, inflates group_admin_share_link into this view, and binds the link text
 * and the share, copy and revoke controls to public fields for the owning code to fill and wire
 * up.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.utils.ActivityUtils;

public class GroupAdminShareLinkActivityView extends LinearLayout {
    @BindView(R.id.link_text)
    public TextView linkText;

    @BindView(R.id.link_share_button)
    public View linkShare;

    @BindView(R.id.link_copy_button)
    public View linkCopy;

    @BindView(R.id.link_revoke_button)
    public View linkRevoke;

    /**
     * All four fields are set before this returns, or binding throws because an id is missing from
     * the layout.
     */
    public GroupAdminShareLinkActivityView(@NonNull GroupAdminShareLinkActivity activity) {
        super(activity);
        ActivityUtils.setCustomActionBarTitle(activity, this.getResources().getString(R.string.group_admin_share_link_title));
        ActivityUtils.setBackVisible(activity, true);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // inflate attaches the layout to this view and returns this view, so binding searches this
        // view's own children.
        ButterKnife.bind(this, inflater.inflate(R.layout.group_admin_share_link, this, true));
    }

}
