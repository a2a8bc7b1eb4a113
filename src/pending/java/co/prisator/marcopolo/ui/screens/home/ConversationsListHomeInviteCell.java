/*
 * An invite cell for one suggested User, showing names, a photo and a contact score, with skip and
 * invite buttons. A button tap logs analytics and then calls the list's Callback with the current
 * user. The stacked flag picks one of two layouts. Outside English, the cell shows a multiline
 * button row and reassigns both button fields to that row's buttons. Invites and unstacked skips
 * reach the callback through runOnMain with a delay of 500, while a stacked skip calls it at once.
 * setUser asserts the main thread and clears the sent and skipped markers whenever a different
 * user arrives.
 */
package co.prisator.marcopolo.ui.screens.home;

import a.a.b.u;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.screens.invites.HomeInviteAnalytics;
import co.prisator.marcopolo.ui.widgets.ContactScoreView;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageCellView;

import java.util.Locale;

public class ConversationsListHomeInviteCell extends FrameLayout {
    public View skipButton;
    public Button inviteButton;
    public TextView userFirstName, userLastName, cellHeader, cellCountLabel;
    public ContactScoreView contactScoreView;
    public UserImageCellView userImageView;
    public View inviteSkippedView;
    public View inviteSentView;
    public View foregroundOverlay;
    public User _currentUser;
    public final ConversationsListHomeInvitesListView.Callback _callback;
    public boolean _stacked;
    public RelativeLayout cellLayout;
    public LinearLayout rhLayout;

    public ConversationsListHomeInviteCell(Activity activity,
            ConversationsListHomeInvitesListView.Callback callback, boolean stacked) {
        super(activity);
        _callback = callback;
        _stacked = stacked;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The stacked flag chooses the inflated layout, so it stays fixed for the cell's lifetime.
        ButterKnife.a(this, inflater.inflate(((_stacked) ? R.layout.stacked_home_invite_cell :
                R.layout.conversations_list_home_invite_cell), this, true));

        // When the default locale is not english (en) and the cell is not stacked, we'll button label
        // across more than one line, so we need to use a slightly different layout for that so that we can
        // increase the size of the containing layout to handle the extra lines.
        if (!_stacked && !Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage())) {
            // switch layouts
            LinearLayout innerLayout = findViewById(R.id.inner_button_layout);
            // Both inner rows must exist. The button fields are reassigned below, so the text,
            // elevation and listeners set later all apply to the multiline pair.
            LinearLayout multiLineInnerLayout = findViewById(R.id.inner_button_layout_multiline);
            innerLayout.setVisibility(View.GONE);
            multiLineInnerLayout.setVisibility(View.VISIBLE);

            // get the views we're gonna be using
            skipButton = findViewById(R.id.home_cell_multiline_b2);
            // The generic findViewById casts implicitly to Button here, so a view of another type
            // would throw a ClassCastException.
            inviteButton = findViewById(R.id.home_cell_multiline_invite_button);

        } else if (_stacked && !Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage())) {
            // for stacked user, we should make sure everything shows up, so make the invite button
            // multiline when buttons have been internationalized
            LinearLayout innerLayout = (LinearLayout) findViewById(R.id.inner_button_layout);
            LinearLayout multiLineInnerLayout = (LinearLayout) findViewById(R.id.inner_button_layout_multiline);
            innerLayout.setVisibility(View.GONE);
            multiLineInnerLayout.setVisibility(View.VISIBLE);

            // get the views we're gonna be using
            skipButton = findViewById(R.id.home_cell_multiline_b2);
            inviteButton = (Button) findViewById(R.id.home_cell_multiline_invite_button);
        } else {
            ((Button) skipButton).setText(getContext().getString(R.string.home_invite_skip));
        }

        // Only the English single-line path casts skipButton to Button to set its label, but the
        // invite label is set in every locale.
        inviteButton.setText(getContext().getString(R.string.home_invite_send));

        // setElevation exists only from Lollipop (API 21) onward, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            inviteButton.setElevation(10);
            skipButton.setElevation(10);
        }

        if (_stacked) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setOutlineProvider(null); // don't show drop shadow on the stack
            }
            // Stacked cells replace only the left padding of the right-hand layout, with the value
            // from u.a(activity, 5), and keep its other paddings.
            rhLayout.setPadding(u.a(activity, 5),
                    rhLayout.getPaddingTop(),
                    rhLayout.getPaddingRight(),
                    rhLayout.getPaddingBottom());

            ViewGroup.LayoutParams clp = cellLayout.getLayoutParams();
            // The margin is applied only when the cell layout's params are RelativeLayout params;
            // other params are left unchanged.
            if (clp instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) clp).setMargins(u.a(activity, 5), 0, 0, 0);
            }

            // These three views are looked up only for stacked cells and stay null otherwise;
            // setCountLabel checks _stacked for that reason, and getForegroundOverlay returns null
            // for an unstacked cell.
            cellCountLabel = (TextView) findViewById(R.id.stack_count_text);
            foregroundOverlay = findViewById(R.id.home_invite_foreground_overlay);
            cellHeader = (TextView) findViewById(R.id.stack_cell_header);
            cellHeader.setText(R.string.sftr_suggested_friends);
        }
        // Analytics are logged before the callback. In the delayed path _currentUser is read when
        // the runnable runs, so a setUser during the delay passes the newer user.
        skipButton.setOnClickListener(v -> {
            HomeInviteAnalytics.getInstance().skip(_stacked);
            if (_stacked) {
                if (_callback != null) {
                    _callback.skip(_currentUser);
                }
            } else {
                PlatformUtils.runOnMain(() -> {
                    if (_callback != null) {
                        _callback.skip(_currentUser);
                    }
                }, 500);
            }
        });

        inviteButton.setOnClickListener(view -> {
            HomeInviteAnalytics.getInstance().send(_stacked);
            sendInvite();
        });

        // Photo taps are only tracked; nothing else happens.
        userImageView.setOnClickListener(v -> {
            HomeInviteAnalytics.getInstance().track("HS INVITE TAP PHOTO");
        });

        // The cell itself does not take clicks; only its buttons and photo respond.
        this.setClickable(false);
    }

    /**
     * When false, onInterceptTouchEvent returns true, so the cell claims touches before its
     * children and the buttons stop receiving them.
     */
    public boolean _enableUserInteraction = true;

    public void enableUserInteraction(boolean enabled) {
        _enableUserInteraction = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !_enableUserInteraction;
    }

    public User getUser() {
        return _currentUser;
    }

    public View getForegroundOverlay() {
        return foregroundOverlay;
    }

    /**
     * Does nothing for unstacked cells. For example, n=2 and total=5 fill stacked_home_count_label
     * with 2 and 5.
     */
    public void setCountLabel(int n, int total) {
        if (_stacked) {
            cellCountLabel
                    .setText(getContext().getResources().getString(R.string.stacked_home_count_label, n, total));
        }
    }

    public void sendInvite() {
        // The callback runs on the main thread after a delay of 500 and uses whichever user is
        // current at that moment.
        PlatformUtils.runOnMain(() -> {
            if (_callback != null) {
                _callback.invite(_currentUser);
            }
        }, 500);
    }

    public void setUser(User user) {
        // Passing the same instance keeps the sent and skipped markers. A different user clears
        // them, and null while a user is set also clears them but keeps the previous _currentUser,
        // names and photo.
        if (user == _currentUser) {
            return;
        }

        PlatformUtils.AssertMainThread();

        //reset cell state
        inviteSkippedView.setVisibility(View.GONE);
        inviteSentView.setVisibility(View.GONE);
        skipButton.setEnabled(true);
        inviteButton.setEnabled(true);

        if (user != null) {
            _currentUser = user;

            if (userFirstName != null) {
                String firstName = user.getFirstName();

                // Names that are null or only whitespace are hidden with GONE; for example, "  "
                // hides the first name.
                if ((firstName != null) && !firstName.trim().isEmpty()) {
                    userFirstName.setText(firstName);
                    userFirstName.setVisibility(VISIBLE);
                } else {
                    userFirstName.setVisibility(GONE);
                }
            }
            if (userLastName != null) {
                String lastName = user.getLastName();

                if ((lastName != null) && !lastName.trim().isEmpty()) {
                    userLastName.setVisibility(VISIBLE);
                    userLastName.setText(lastName);
                } else {
                    userLastName.setVisibility(View.GONE);
                }
            }

            userImageView.setUser(user);
        }

        // The score view receives the user even when it is null.
        contactScoreView.setUser(user);
    }

}
