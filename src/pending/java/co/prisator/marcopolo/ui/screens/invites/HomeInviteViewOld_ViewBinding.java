/*
 * Connects HomeInviteViewOld's view fields to views found by id in the given source hierarchy, all
 * in one constructor pass. Each lookup is required, so a missing id stops binding with an error
 * that names the field. The typed lookups also check that the view is a UserImageView or a
 * TextView. unbind does nothing, so the target and its field references stay as they were set.
 */
package co.prisator.marcopolo.ui.screens.invites;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

public class HomeInviteViewOld_ViewBinding<T extends HomeInviteViewOld> implements Unbinder
{
    protected T target;

    public HomeInviteViewOld_ViewBinding(T target, View source)
    {
        this.target = target;

        // Plain View lookups need no cast, so only the image view and the text views use the typed
        // variant.
        target._expandedContainer = Utils.findRequiredView(source, R.id._expandedContainer, "field '_expandedContainer'");
        target._collapsedContainer = Utils.findRequiredView(source, R.id._collapsedContainer, "field '_collapsedContainer'");
        target._userImageView = Utils.findRequiredViewAsType(source, R.id._userImageView, "field '_userImageView'", UserImageView.class);
        target._userName = Utils.findRequiredViewAsType(source, R.id._userName, "field '_userName'", TextView.class);
        target._skipButton = Utils.findRequiredView(source, R.id._skipButton, "field '_skipButton'");
        target._inviteButton = Utils.findRequiredView(source, R.id._inviteButton, "field '_inviteButton'");
        target._infoButton = Utils.findRequiredView(source, R.id._infoButton, "field '_infoButton'");
        target._collapseButton = Utils.findRequiredView(source, R.id._collapseButton, "field '_collapseButton'");
        target._invitesSkipped = Utils.findRequiredView(source, R.id._invitesSkipped, "field '_invitesSkipped'");
        target._invitesSent = Utils.findRequiredView(source, R.id._invitesSent, "field '_invitesSent'");
        target._contactScoreView = Utils.findRequiredViewAsType(source, R.id._contactScoreView, "field '_contactScoreView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
