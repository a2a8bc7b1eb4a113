/*
 * Renders one user row in group selection: the avatar and name always, then a type label and a
 * second line chosen by whether the user is a contact or is reached only through a conversation.
 * Rows for users already added show a marker and have every view disabled.
 */
package co.prisator.marcopolo.ui.screens.groups.create;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.databinding.GroupSelectUsersCellBinding;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageCellViewBindingExtensionsKt;

public final class GroupSelectUsersCell extends RelativeLayout {

    /**
     * Taken once from the inflated phone view, so setUser can change its left margin in place on
     * each bind.
     */
    private final LayoutParams _phoneLayoutParams;
    @NonNull
    private final Context _context;
    @NonNull
    private final GroupSelectUsersCellBinding _viewBinding;
    private User _user;

    public GroupSelectUsersCell(@NonNull final Context context) {
        super(context);

        _context = context;
        _viewBinding = GroupSelectUsersCellBinding.inflate(LayoutInflater.from(context), this, true);
        _phoneLayoutParams = (LayoutParams) _viewBinding.groupSelectUsersCellPhone.getLayoutParams();
    }

    public User getUser() {
        PlatformUtils.AssertMainThread();
        return _user;
    }

    public void setUser(final User user, @Nullable final Conversation convo, final boolean hasBeenAdded) {
        PlatformUtils.AssertMainThread();
        _user = user;

        UserImageCellViewBindingExtensionsKt.setUser(_viewBinding.groupSelectUsersCellAvatar, user);
        _viewBinding.groupSelectUsersCellName.setText(user.getFullName());

        final boolean isContact = user.isContact();
        // Three cases. A non-contact with no conversation hides both the type and phone lines. A
        // contact shows its phone type and formatted number. A non-contact with a conversation
        // shows the from_lower_case string and the conversation title, so convo is never null in
        // that branch.
        if (!isContact && convo == null) {
            _viewBinding.groupSelectUsersCellType.setVisibility(View.GONE);
            _viewBinding.groupSelectUsersCellPhone.setVisibility(View.GONE);
        } else {
            if (isContact) {
                final String phoneType = user.getPhoneType();
                if (phoneType != null) {
                    // Lower-cased for display; the type text is cleared when the type is
                    // null.
                    _viewBinding.groupSelectUsersCellType.setText(phoneType.toLowerCase());
                } else {
                    _viewBinding.groupSelectUsersCellType.setText("");
                }

                // Layout-param margins are in pixels: contacts get 16 and conversation rows get 8.
                _phoneLayoutParams.leftMargin = 16;
                _viewBinding.groupSelectUsersCellPhone.setText(user.getFormattedPhone());
            } else {
                _viewBinding.groupSelectUsersCellType.setText(_context.getString(R.string.from_lower_case));
                _phoneLayoutParams.leftMargin = 8;
                _viewBinding.groupSelectUsersCellPhone.setText(convo.buildFullTitle());
            }

            _viewBinding.groupSelectUsersCellType.setVisibility(View.VISIBLE);
            _viewBinding.groupSelectUsersCellPhone.setVisibility(View.VISIBLE);
        }

        if (hasBeenAdded) {
            _viewBinding.groupSelectUsersCellAdded.setVisibility(View.VISIBLE);
            setAllEnabled(false);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so the row layout stays the
            // same whether the user was added or not.
            _viewBinding.groupSelectUsersCellAdded.setVisibility(View.INVISIBLE);
            setAllEnabled(true);
        }
    }

    /**
     * Applies the same enabled state to the cell, its inflated root and each child view.
     */
    private void setAllEnabled(final boolean enabled) {
        this.setEnabled(enabled);
        _viewBinding.getRoot().setEnabled(enabled);
        _viewBinding.groupSelectUsersCellAvatar.getRoot().setEnabled(enabled);
        _viewBinding.groupSelectUsersCellName.setEnabled(enabled);
        _viewBinding.groupSelectUsersCellPhone.setEnabled(enabled);
        _viewBinding.groupSelectUsersCellType.setEnabled(enabled);
        _viewBinding.groupSelectUsersCellAdded.setEnabled(enabled);
    }
}
