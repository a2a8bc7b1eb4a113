/*
 * A cell that shows one suggested contact's first name, last name and picture, with Skip and
 * Invite buttons whose taps go to a list-view callback. Each button disables itself on tap so
 * repeated taps do not report twice, and setUser re-enables both when a different user is bound.
 * Skip reaches the callback at once, while Invite reaches it on the main thread after a 500 ms
 * delay. Touch interception is turned off so the buttons keep getting their taps.
 */
package co.prisator.marcopolo.ui.screens.contacts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.databinding.ContactsStackedInvitesCellBinding;
import co.prisator.marcopolo.databinding.UserImageCellViewBinding;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageCellViewBindingExtensionsKt;

import java.time.Duration;

@SuppressLint("ViewConstructor")
public final class StackedSuggestedInviteCell extends RelativeLayout {

    /**
     * Delay between tapping Invite and forwarding the invite to the callback.
     */
    private static final Duration SHOW_ACTION = Duration.ofMillis(500);

    @NonNull private final UserImageCellViewBinding userImageView;
    @NonNull private final TextView userFirstName;
    @NonNull private final TextView userLastName;
    @NonNull private final View skipButton;
    @NonNull private final TextView inviteButton;

    /**
     * Receives skip and invite taps; when it is null, taps only disable the buttons.
     */
    @Nullable private final StackedSuggestedInvitesListView.Callback _callback;

    /**
     * The user last bound by setUser. It stays null until a non-null user is bound, and sendInvite
     * asserts that it is set.
     */
    @Nullable private User _currentUser;

    public StackedSuggestedInviteCell(
            @NonNull final Context context,
            @Nullable final StackedSuggestedInvitesListView.Callback callback
    ) {
        super(context);
        final LayoutInflater inflater = LayoutInflater.from(context);

        _callback = callback;

        // Inflate
        ContactsStackedInvitesCellBinding b = ContactsStackedInvitesCellBinding.inflate(inflater, this, true);
        userImageView = b.contactsStackedInviteCellImg;
        userFirstName = b.contactsStackedInviteCellFirstName;
        userLastName = b.contactsStackedInviteCellLastName;
        skipButton = b.contactsStackedInviteCellSkip;
        inviteButton = b.contactsStackedInviteCellInvite;

        // Clearing the outline provider removes the outline this view would otherwise use for
        // shadow and clipping.
        this.setOutlineProvider(null);

        skipButton.setEnabled(true);
        // Skip disables itself before calling back, so a second tap cannot report the same user
        // twice; only setUser with a different user turns it back on.
        skipButton.setOnClickListener(v -> {
            skipButton.setEnabled(false);
            if (_callback != null) {
                _callback.skip(_currentUser);
            }
        });

        inviteButton.setText(getContext().getString(R.string.contacts_stacked_invite_cell_invite));
        inviteButton.setEnabled(true);
        inviteButton.setOnClickListener(v -> {
            inviteButton.setEnabled(false);
            sendInvite();
        });

        this.setClickable(false);
    }

    private void sendInvite() {
        PlatformUtils.AssertNonnull(_currentUser);

        // The user is captured when the tap is handled, so a setUser call during the 500 ms
        // delay does not change which user is invited.
        final User user = _currentUser;
        PlatformUtils.runOnMain(() -> {
            if (_callback != null) {
                _callback.invite(user);
            }
        }, SHOW_ACTION);
    }

    @MainThread
    public void setUser(@Nullable final User user) {
        // Rebinding the same instance returns early and leaves disabled buttons disabled, so a
        // card that was already acted on stays inert.
        if (user == _currentUser) {
            return;
        }
        PlatformUtils.AssertMainThread();

        // Reset the button state to re-enable the buttons
        skipButton.setEnabled(true);
        inviteButton.setEnabled(true);

        // A null user re-enables the buttons but keeps the previous name, image and _currentUser.
        if (user != null) {
            _currentUser = user;

            // User first name
            final String firstName = user.getFirstName();
            // Blank names such as "  " hide the field with GONE instead of showing empty text.
            if (firstName == null || firstName.trim().isEmpty()) {
                userFirstName.setVisibility(GONE);
            } else {
                userFirstName.setText(firstName);
                userFirstName.setVisibility(VISIBLE);
            }

            // User last name
            final String lastName = user.getLastName();
            if (lastName == null || lastName.trim().isEmpty()) {
                userLastName.setVisibility(GONE);
            } else {
                userLastName.setVisibility(VISIBLE);
                userLastName.setText(lastName);
            }

            // User image
            UserImageCellViewBindingExtensionsKt.setUser(userImageView, user, false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Don't intercept touch events so the child views will continue to receive them
        return false;
    }
}
