/*
 * Connects HomeInviteView's view fields to views found by id in the given source hierarchy, all in
 * one constructor pass. Each lookup is required and reports the missing field by name. The typed
 * lookups check that the icon is an ImageView, the buttons container a LinearLayout and the score
 * view a TextView. This layout has an expand/collapse icon, a header and a show-all-contacts view
 * instead of separate collapsed and collapse controls. unbind does nothing, so the bound
 * references stay on the target.
 */
package co.prisator.marcopolo.ui.screens.invites;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

public class HomeInviteView_ViewBinding<T extends HomeInviteView>
        implements Unbinder
{
    protected T target;

    public HomeInviteView_ViewBinding(T target, View source)
    {
        this.target = target;

        target._expandedContainer = Utils.findRequiredView(source, R.id._expandedContainer, "field '_expandedContainer'");
        // Typed as ImageView, so the target can change the icon's drawable without a cast.
        target._expandCollapseIcon = Utils.findRequiredViewAsType(source, R.id._expandCollapseIcon, "field '_expandCollapseIcon'",
                ImageView.class);
        target._userImageView = Utils.findRequiredViewAsType(source, R.id._userImageView, "field '_userImageView'", UserImageView.class);
        target._buttonsContainer = Utils.findRequiredViewAsType(source, R.id._buttonsContainer, "field '_buttonsContainer'", LinearLayout.class);
        target._skipButton = Utils.findRequiredView(source, R.id._skipButton, "field '_skipButton'");
        target._inviteButton = Utils.findRequiredView(source, R.id._inviteButton, "field '_inviteButton'");
        target._infoButton = Utils.findRequiredView(source, R.id._infoButton, "field '_infoButton'");
        target._invitesSkipped = Utils.findRequiredView(source, R.id._invitesSkipped, "field '_invitesSkipped'");
        target._invitesSent = Utils.findRequiredView(source, R.id._invitesSent, "field '_invitesSent'");
        target._contactScoreView = Utils.findRequiredViewAsType(source, R.id._contactScoreView, "field '_contactScoreView'",
                TextView.class);
        // The header and the show-all view are bound as plain Views, so any view type with these
        // ids passes the check.
        target._header = Utils.findRequiredView(source, R.id._header, "field '_header'");
        target._showAllContacts = Utils.findRequiredView(source, R.id._showAllContacts, "field '_showAllContacts'");
    }

    @Override
    public void unbind() {
    }
}
