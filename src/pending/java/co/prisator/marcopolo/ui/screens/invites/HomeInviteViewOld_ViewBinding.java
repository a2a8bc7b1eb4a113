package co.prisator.marcopolo.ui.screens.invites;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c_2;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

public class HomeInviteViewOld_ViewBinding<T extends HomeInviteViewOld> implements Unbinder
{
    protected T target;

    public HomeInviteViewOld_ViewBinding(T target, View source)
    {
        this.target = target;

        target._expandedContainer = c_2.a(source, R.id._expandedContainer, "field '_expandedContainer'");
        target._collapsedContainer = c_2.a(source, R.id._collapsedContainer, "field '_collapsedContainer'");
        target._userImageView = c_2.a(source, R.id._userImageView, "field '_userImageView'", UserImageView.class);
        target._userName = c_2.a(source, R.id._userName, "field '_userName'", TextView.class);
        target._skipButton = c_2.a(source, R.id._skipButton, "field '_skipButton'");
        target._inviteButton = c_2.a(source, R.id._inviteButton, "field '_inviteButton'");
        target._infoButton = c_2.a(source, R.id._infoButton, "field '_infoButton'");
        target._collapseButton = c_2.a(source, R.id._collapseButton, "field '_collapseButton'");
        target._invitesSkipped = c_2.a(source, R.id._invitesSkipped, "field '_invitesSkipped'");
        target._invitesSent = c_2.a(source, R.id._invitesSent, "field '_invitesSent'");
        target._contactScoreView = c_2.a(source, R.id._contactScoreView, "field '_contactScoreView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
