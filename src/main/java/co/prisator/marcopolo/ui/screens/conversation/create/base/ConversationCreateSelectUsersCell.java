/*
 * Shows one user as a selectable row when creating a conversation: avatar, full name, and a second
 * line that depends on how the user was found. Contacts show their phone type and formatted phone.
 * Non-contacts reached through a conversation show a from label and that conversation's title.
 * Anyone else shows only the name. setSelected also shows or hides the selection indicator view.
 */
package co.prisator.marcopolo.ui.screens.conversation.create.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.databinding.ConversationCreateSelectUsersCellBinding;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageCellViewBindingExtensionsKt;

public final class ConversationCreateSelectUsersCell extends RelativeLayout {

    @NonNull
    private final Context _context;

    @NonNull
    private final ConversationCreateSelectUsersCellBinding _viewBinding;

    private final RelativeLayout.LayoutParams _phoneLayoutParams;

    private User _user;

    public ConversationCreateSelectUsersCell(@NonNull final Context context) {
        super(context);

        _context = context;

        _viewBinding = ConversationCreateSelectUsersCellBinding.inflate(LayoutInflater.from(context), this, true);

        // The phone field's layout params are kept so setUser can change its left margin for each
        // row type without fetching them again.
        _phoneLayoutParams = (LayoutParams) _viewBinding.conversationCreateSelectUsersCellPhone.getLayoutParams();
        _viewBinding.conversationCreateSelectUsersCellType.setTextColor(getResources().getColor(R.color.gull));
        _viewBinding.conversationCreateSelectUsersCellPhone.setTextColor(getResources().getColor(R.color.gull));
    }

    public User getUser() {
        PlatformUtils.AssertMainThread();

        return _user;
    }

    public void setUser(final User user, @Nullable Conversation userConversation) {
        PlatformUtils.AssertMainThread();

        _user = user;

        UserImageCellViewBindingExtensionsKt.setUser(_viewBinding.conversationCreateSelectUsersCellAvatar, user);
        _viewBinding.conversationCreateSelectUsersCellName.setText(user.getFullName());

        boolean isContact = user.isContact();
        // The user is neither a contact nor tied to a conversation, so both secondary fields are
        // GONE and the name stands alone.
        if (!isContact && userConversation == null) {
            _viewBinding.conversationCreateSelectUsersCellType.setVisibility(GONE);
            _viewBinding.conversationCreateSelectUsersCellPhone.setVisibility(GONE);
        } else {
            // A contact takes precedence: when the user is a contact, any conversation passed in
            // is ignored.
            if (isContact) {
                // Margins are raw pixel values: 16 after a phone type, 8 after the from label.
                _phoneLayoutParams.leftMargin = 16;
                String type = user.getPhoneType();
                // A null phone type clears the type text.
                if (type != null) {
                    _viewBinding.conversationCreateSelectUsersCellType.setText(type.toLowerCase());
                } else {
                    _viewBinding.conversationCreateSelectUsersCellType.setText("");
                }
                _viewBinding.conversationCreateSelectUsersCellPhone.setText(user.getFormattedPhone());
            } else {
                _viewBinding.conversationCreateSelectUsersCellType.setText(_context.getString(R.string.from_lower_case));
                _phoneLayoutParams.leftMargin = 8;
                // Reached only with a non-null userConversation, because the first branch handles
                // the non-contact case with no conversation.
                _viewBinding.conversationCreateSelectUsersCellPhone.setText(userConversation.buildFullTitle());
            }
            // Both fields are made visible on every bind, because an earlier call on the same cell
            // may have hidden them.
            _viewBinding.conversationCreateSelectUsersCellType.setVisibility(VISIBLE);
            _viewBinding.conversationCreateSelectUsersCellPhone.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // INVISIBLE rather than GONE keeps the indicator's space, so the row layout does not shift
        // when the selection changes.
        _viewBinding.conversationCreateSelectUsersCellSelected.setVisibility(selected ? VISIBLE : INVISIBLE);
    }
}
