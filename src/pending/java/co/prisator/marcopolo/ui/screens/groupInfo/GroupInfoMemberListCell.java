/*
 * Shows one group member as a row: name, avatar, blocked marker, details arrow and an optional
 * phone number. The constructor inflates the row layout into itself and binds the child fields.
 * setUser then decides each element from the user's flags, and getUser returns the same user to
 * click handlers.
 */
package co.prisator.marcopolo.ui.screens.groupInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageCellView;
import co.prisator.marcopolo.utils.DevUtils;

public class GroupInfoMemberListCell extends LinearLayout {

    @BindView(R.id.viewGroupInfoMemberName)
    TextView name;
    @BindView(R.id.viewGroupInfoMemberAvatar)
    UserImageCellView avatar;
    @BindView(R.id.viewGroupInfoMemberBlockedUserView)
    View blockedUserView;
    @BindView(R.id.viewGroupInfoMemberDetailsImage)
    ImageView detailsImage;
    @BindView(R.id.viewGroupInfoMemberPhoneNumberTextView)
    TextView phoneView;

    /**
     * The user last shown, so that a click on a reused row resolves to whichever user it currently
     * displays.
     */
    private User _user;

    public GroupInfoMemberListCell(Context context) {
        super(context);
        LayoutInflater systemService = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = systemService.inflate(2130903124, this, true);
        ButterKnife.bind(this, view);
    }

    public void setUser(User user) {
        DevUtils.AssertMainThread();
        this._user = user;
        // The current user's row uses a formatted string around the short name instead of the full
        // name.
        if (_user.isCurrentUser()) {
            name.setText(getContext().getString(2131099957, _user.getShortName()));
        } else {
            name.setText(user.getFullName());
        }
        avatar.setUser(user);
        blockedUserView.setVisibility(user.isBlocked() ? VISIBLE : GONE);
        // Only other members get the details image, since the current user's row is not meant to
        // lead anywhere.
        detailsImage.setVisibility(user.isCurrentUser() ? GONE : VISIBLE);
        // The phone number is shown only for an unregistered contact. A registered user, or an
        // unregistered non-contact, has it hidden.
        if (user.isRegistered() || !_user.isContact()) {
            phoneView.setVisibility(GONE);
        } else {
            phoneView.setVisibility(VISIBLE);
            phoneView.setText(_user.getFormattedPhone());
        }
    }

    /**
     * Null until setUser has been called.
     */
    public User getUser() {
        DevUtils.AssertMainThread();
        return _user;
    }

}
