/*
 * A home-screen card that shows one user's photo, name and an optional contact-score badge, with
 * skip and invite buttons and an expanded and a collapsed form. Every constructor runs init, which
 * inflates the layout, binds the view fields and wires all click handling. setUser resets the
 * per-user feedback and fills in the content. A skip or invite tap disables both buttons, shows a
 * confirmation view and calls the callback half a second later. expand and collapse swap the two
 * containers and store the collapsed flag in Preferences. The public methods assert that they run
 * on the main thread.
 */
package co.prisator.marcopolo.ui.screens.invites;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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
import co.prisator.marcopolo.utils.Preferences;
import co.prisator.marcopolo.utils.UserUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HomeInviteViewOld extends RelativeLayout implements HomeInviteViewIntf
{
    private static final Logger Log = LoggerFactory.getLogger(HomeInviteViewOld.class);

    /**
     * Set through setCallback and read only inside the delayed runnables, so whichever callback is
     * set when the 500 ms delay ends is the one invoked.
     */
    HomeInviteViewIntf.Callback _callback;
    /**
     * Holds the last non-null user passed to setUser; a later setUser(null) leaves it unchanged,
     * so invite still passes the earlier user.
     */
    User _currentUser;

    /**
     * These fields are filled by the matching _ViewBinding class, and each lookup there is
     * required, so the layout must contain every one of these ids.
     */
    @BindView(R.id._expandedContainer)
    View _expandedContainer;
    @BindView(R.id._collapsedContainer)
    View _collapsedContainer;
    @BindView(R.id._userImageView)
    UserImageView _userImageView;
    @BindView(R.id._userName)
    TextView _userName;
    @BindView(R.id._skipButton)
    View _skipButton;
    @BindView(R.id._inviteButton)
    View _inviteButton;
    @BindView(R.id._infoButton)
    View _infoButton;
    @BindView(R.id._collapseButton)
    View _collapseButton;
    @BindView(R.id._invitesSkipped)
    View _invitesSkipped;
    @BindView(R.id._invitesSent)
    View _invitesSent;
    @BindView(R.id._contactScoreView)
    TextView _contactScoreView;

    public HomeInviteViewOld(Context context)
    {
        super(context);
        init(context);
    }

    public HomeInviteViewOld(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public HomeInviteViewOld(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors; it runs before any caller can set a user or callback, so
     * _callback starts out null.
     */
    private void init(Context context)
    {
        DevUtils.AssertMainThread();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the layout's children are added to this RelativeLayout and the
        // returned view is this view itself.
        View itemView = inflater.inflate(2130903137, this, true);
        // Binding has to come before the listener setup below, because every listener is attached
        // to a field that this call fills in.
        ButterKnife.a(this, itemView);

        // setElevation exists only from API 21, so older devices show the buttons without the
        // raised shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            _inviteButton.setElevation(10f);
            _skipButton.setElevation(10f);
        }

        _collapseButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Analytics.getInstance().homeScreenInviteCollapse();
                collapse();
            }
        });
        _collapsedContainer.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Analytics.getInstance().homeScreenInviteExpand();
                expand();
            }
        });
        _skipButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Analytics.getInstance().homeScreenInviteSkip();
                // Disabling both buttons stops a second tap from queuing another skip or invite
                // during the delay; only setUser turns them back on.
                _skipButton.setEnabled(false);
                _inviteButton.setEnabled(false);
                _invitesSkipped.setVisibility(View.VISIBLE);
                // The callback runs 500 ms later, so the skipped confirmation stays on screen for
                // that long first.
                ActivityUtils.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (_callback != null) {
                            _callback.skip();
                        }
                    }
                }, 500);
            }
        });
        _inviteButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Analytics.getInstance().homeScreenInviteSend();
                _skipButton.setEnabled(false);
                _inviteButton.setEnabled(false);
                _invitesSent.setVisibility(View.VISIBLE);
                ActivityUtils.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (_callback != null) {
                            // This passes whatever _currentUser holds when the delay ends, which
                            // is null if setUser has only ever been called with null.
                            _callback.invite(_currentUser);
                        }
                    }
                }, 500);
            }
        });
        _infoButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Analytics.getInstance().homeScreenInviteInfo();
                // The message text is formatted with the app name taken from the current
                // environment.
                DialogBuilder.showAlert(
                        CommonApplication.getInstance().getString(2131099975),
                        CommonApplication.getInstance().getString(2131099974, CommonApplication.getEnvironment().getAppName())
                );
            }
        });
        _userImageView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Photo taps are only logged for analytics and change nothing on screen.
                Analytics.getInstance().homeScreenInvitePhoto();
            }
        });
    }

    @Override
    public void expand()
    {
        DevUtils.AssertMainThread();
        _collapsedContainer.setVisibility(GONE);
        _expandedContainer.setVisibility(VISIBLE);
        // Writes false under the same key that collapse sets to true, so the stored flag follows
        // the most recent toggle.
        Preferences.getInstance().setBoolean("HOME_SCREEN_INVITE_COLLAPSED", false);
    }

    @Override
    public void collapse()
    {
        DevUtils.AssertMainThread();
        _collapsedContainer.setVisibility(VISIBLE);
        _expandedContainer.setVisibility(GONE);
        Preferences.getInstance().setBoolean("HOME_SCREEN_INVITE_COLLAPSED", true);
    }

    @Override
    public void setUser(User user)
    {
        DevUtils.AssertMainThread();

        // Clearing both confirmation views and re-enabling the buttons lets the same view instance
        // show the next user after a skip or invite.
        _invitesSkipped.setVisibility(GONE);
        _invitesSent.setVisibility(GONE);
        _skipButton.setEnabled(true);
        _inviteButton.setEnabled(true);

        if (user != null) {
            _currentUser = user;
            _userName.setText(user.getFullName());
            _userImageView.setUser(user);
        }

        // The badge shows only when a user is given and the feature flag is on; a null user hides
        // the badge while the name and photo keep the earlier user's values.
        if (user != null && FeatureManager.showContactScores.get()) {
            _contactScoreView.setVisibility(View.VISIBLE);
            UserUtils.updateContactQualityBadge(user, _contactScoreView);
        } else {
            _contactScoreView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCallback(HomeInviteViewIntf.Callback callback)
    {
        DevUtils.AssertMainThread();
        _callback = callback;
    }
}
