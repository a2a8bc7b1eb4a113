/*
 * Home-screen invite card that shows one suggested user with invite, skip, info and show-all
 * controls, and reports taps to a HomeInviteViewIntf.Callback. Construction inflates one of two
 * layouts chosen by feature flags, so some name and phone fields exist only in the second layout
 * and stay null otherwise. Invite and skip disable both buttons, show a sent or skipped overlay
 * and call back after a 500 ms delay; the next setUser call re-enables the buttons and hides the
 * overlays. Expanded or collapsed state is written to Preferences, where the controller reads it
 * back for each new suggestion.
 */
package co.prisator.marcopolo.ui.screens.invites;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.CommonApplication;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.features.FeatureManager;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.utils.DevUtils;
import co.prisator.marcopolo.utils.PhoneUtils;
import co.prisator.marcopolo.utils.Preferences;
import co.prisator.marcopolo.utils.UserUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HomeInviteView extends RelativeLayout implements HomeInviteViewIntf {
    private static final Logger Log = LoggerFactory.getLogger(HomeInviteView.class);

    /**
     * Set through setCallback; the skip and invite handlers check it for null before calling it.
     */
    HomeInviteViewIntf.Callback _callback;
    /**
     * Last non-null user passed to setUser; the delayed invite callback reads it when it runs.
     */
    User _currentUser;

    @BindView View _invitesSent;
    @BindView View _invitesSkipped;

    @BindView UserImageView _userImageView;

    @BindView View _inviteButton;
    @BindView View _skipButton;
    @BindView View _infoButton;
    @BindView View _showAllContacts;

    @BindView TextView _contactScoreView;

    /**
     * Looked up by id in init rather than bound. Which of these exist depends on the chosen
     * layout, and the rest remain null, which is why setUser checks each for null.
     */
    private TextView _userName;
    private TextView _userPhone;
    private TextView _userFirstName;
    private TextView _userLastName;
    private View _nameContainer;

    @BindView View _header;
    @BindView ImageView _expandCollapseIcon;
    @BindView View _expandedContainer;
    @BindView LinearLayout _buttonsContainer;

    public HomeInviteView(Context context) {
        super(context);

        init(context);
    }

    public HomeInviteView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public HomeInviteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        DevUtils.AssertMainThread();

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView;

        // Either side-layout flag picks the second layout, which splits the name into first and
        // last and adds a phone line and name container.
        if (FeatureManager.hsInvitesShowAllSideAndroid.get() || FeatureManager.hsInvitesShowAllSidePhoneAndroid.get()) {
            rootView = inflater.inflate(R.layout.home_invite_view_2, this, true);
            _userPhone = (TextView)rootView.findViewById(R.id.user_phone);
            _userFirstName = (TextView) rootView.findViewById(R.id.user_first_name);
            _userLastName = (TextView) rootView.findViewById(R.id.user_last_name);
            _nameContainer = rootView.findViewById(R.id.name_container);
        } else {
            rootView = inflater.inflate(R.layout.home_invite_view, this, true);
            _userName = (TextView) rootView.findViewById(R.id.user_name);
        }

        ButterKnife.a(this, rootView);

        // setElevation is available only from API 21, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            _inviteButton.setElevation(10);
            _skipButton.setElevation(10);
        }

        // Right-to-left direction reverses the order in which the container lays out its buttons.
        if (FeatureManager.hsInvitesShowAllInviteLeftAndroid.get()) {
            _buttonsContainer.setLayoutDirection(LAYOUT_DIRECTION_RTL);
        }

        // The header toggles on the expanded container's current visibility. Expanding from here
        // passes false, so with the full-screen flag on it opens the contacts screen instead.
        _header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_expandedContainer.getVisibility() == View.VISIBLE) {
                    Analytics.getInstance().homeScreenInviteCollapse();
                    collapse();
                }
                else {
                    Analytics.getInstance().homeScreenInviteExpand();
                    expand(false);
                }
            }
        });
        _skipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance().homeScreenInviteSkip();
                // Both buttons are disabled together so another tap on either cannot schedule a
                // second callback during the 500 ms delay.
                _skipButton.setEnabled(false);
                _inviteButton.setEnabled(false);
                _invitesSkipped.setVisibility(VISIBLE);

                ActivityUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (_callback != null) {
                            _callback.skip();
                        }
                    }
                }, 500);
            }
        });
        _inviteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance().homeScreenInviteSend();
                _skipButton.setEnabled(false);
                _inviteButton.setEnabled(false);
                _invitesSent.setVisibility(VISIBLE);

                // The user is read when the delayed runnable runs, so it is whatever setUser last
                // stored by then.
                ActivityUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (_callback != null) {
                            _callback.invite(_currentUser);
                        }
                    }
                }, 500);
            }
        });
        _infoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance().homeScreenInviteInfo();
                // The message string is formatted with the app name taken from the environment.
                DialogBuilder.showAlert(CommonApplication.getInstance().getString(R.string.home_invite_info_title),
                        CommonApplication.getInstance().getString(R.string.home_invite_info_message, CommonApplication.getEnvironment().getAppName()));
            }
        });
        _userImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance().homeScreenInvitePhoto();
            }
        });
        _showAllContacts.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike skip and invite, this calls back at once, without a delay or disabling
                // the buttons.
                _callback.showAllContacts();
            }
        });
    }

    @Override
    public void expand() {
        // The interface form is always inline, so callers through HomeInviteViewIntf, such as the
        // controller restoring saved state, never hand off to the contacts screen.
        expand(true);
    }

    public void expand(boolean inline) {
        DevUtils.AssertMainThread();
        // Only a non-inline expand with the full-screen flag on calls showAllContacts, and that
        // path leaves the saved collapsed flag unchanged.
        if (FeatureManager.hsInvitesShowAllFullScreenAndroid.get() && !inline) {
            _callback.showAllContacts();
        }
        else {
            _expandCollapseIcon.setImageResource(R.drawable.i_double_down);
            _expandedContainer.setVisibility(VISIBLE);
            Preferences.getInstance().setBoolean("HOME_SCREEN_INVITE_COLLAPSED", false);
        }
    }

    @Override
    public void collapse() {
        DevUtils.AssertMainThread();

        _expandedContainer.setVisibility(GONE);
        _expandCollapseIcon.setImageResource(R.drawable.i_double_up);
        // The controller reads this saved flag on each new suggestion to choose between collapse
        // and expand.
        Preferences.getInstance().setBoolean("HOME_SCREEN_INVITE_COLLAPSED", true);
    }


    @Override
    public void setUser(final User user) {
        DevUtils.AssertMainThread();

        // Per-user state is reset first, even for a null user, clearing the overlay from the last
        // skip or invite and making both buttons clickable again.
        _invitesSkipped.setVisibility(GONE);
        _invitesSent.setVisibility(GONE);
        _skipButton.setEnabled(true);
        _inviteButton.setEnabled(true);

        // A null user leaves the previous texts and _currentUser in place; only the reset above
        // and the score badge change.
        if (user != null) {
            _currentUser = user;

            if (_userName != null) {
                _userName.setText(user.getFullName());
            }

            if (_userFirstName != null) {
                String name = user.getFirstName();
                // A null, empty or whitespace-only name hides its field rather than leaving a
                // blank gap.
                if (name == null || name.trim().isEmpty()) {
                    _userFirstName.setVisibility(GONE);
                } else {
                    _userFirstName.setText(name);
                    _userFirstName.setVisibility(VISIBLE);
                }
            }

            if (_userLastName != null) {
                String name = user.getLastName();
                if (name == null || name.trim().isEmpty()) {
                    _userLastName.setVisibility(GONE);
                } else {
                    _userLastName.setVisibility(VISIBLE);
                    _userLastName.setText(name);
                }
            }

            _userImageView.setUser(user);

            if (_userPhone != null) {

                // A formatted number starting with +1 loses its first three characters and is then
                // trimmed, so "+1 415 555 0100" shows as "415 555 0100".
                if (FeatureManager.hsInvitesShowAllSidePhoneAndroid.get()) {
                    String phone = PhoneUtils.getFormattedNumber(_currentUser.getPhone());
                    if (phone.startsWith("+1")) {
                        phone = phone.substring(3).trim();
                    }
                    _userPhone.setText(phone);
                }
                else {
                    // With the phone line hidden, the name container gets a vertical-centre rule
                    // in its layout params.
                    _userPhone.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = (LayoutParams) _nameContainer.getLayoutParams();
                    layoutParams.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
                    _nameContainer.setLayoutParams(layoutParams);
                }
            }

        }

        // The score badge shows only for a non-null user with the contact-score flag on; otherwise
        // it is hidden.
        if (user != null && FeatureManager.showContactScores.get()) {
            _contactScoreView.setVisibility(View.VISIBLE);
            UserUtils.updateContactQualityBadge(user, _contactScoreView);
        } else {
            _contactScoreView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCallback(HomeInviteViewIntf.Callback callback) {
        DevUtils.AssertMainThread();
        _callback = callback;
    }
}
