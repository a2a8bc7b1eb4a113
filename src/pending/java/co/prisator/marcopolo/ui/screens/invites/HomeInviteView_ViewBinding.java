package co.prisator.marcopolo.ui.screens.invites;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c_2;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

public class HomeInviteView_ViewBinding<T extends HomeInviteView>
        implements Unbinder
{
    protected T target;

    public HomeInviteView_ViewBinding(T target, View source)
    {
        this.target = target;

        target._expandedContainer = c_2.a(source, R.id._expandedContainer, "field '_expandedContainer'");
        target._expandCollapseIcon = c_2.a(source, R.id._expandCollapseIcon, "field '_expandCollapseIcon'",
                ImageView.class);
        target._userImageView = c_2.a(source, R.id._userImageView, "field '_userImageView'", UserImageView.class);
        target._buttonsContainer = c_2.a(source, R.id._buttonsContainer, "field '_buttonsContainer'", LinearLayout.class);
        target._skipButton = c_2.a(source, R.id._skipButton, "field '_skipButton'");
        target._inviteButton = c_2.a(source, R.id._inviteButton, "field '_inviteButton'");
        target._infoButton = c_2.a(source, R.id._infoButton, "field '_infoButton'");
        target._invitesSkipped = c_2.a(source, R.id._invitesSkipped, "field '_invitesSkipped'");
        target._invitesSent = c_2.a(source, R.id._invitesSent, "field '_invitesSent'");
        target._contactScoreView = c_2.a(source, R.id._contactScoreView, "field '_contactScoreView'",
                TextView.class);
        target._header = c_2.a(source, R.id._header, "field '_header'");
        target._showAllContacts = c_2.a(source, R.id._showAllContacts, "field '_showAllContacts'");
    }

    @Override
    public void unbind() {
    }
}
