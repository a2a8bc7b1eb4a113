/*
 * Builds the profile screen's content from a layout inside this LinearLayout, sets the action
 * bar's background and title, and restores the do-not-disturb switch from a stored expiry time.
 * Name and email edits reach the owner through two EditViewCommitSupport helpers, which receive
 * every touch event before normal dispatch and report commits to listeners the activity sets after
 * construction. setUser fills the fields, and the do-not-disturb switch reports its changes
 * through a wrapper that also swaps its icon.
 */
package co.prisator.marcopolo.ui.screens.userProfile;

import android.content.Context;
import android.support.v7.app.a_2;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.hbmx.PlatformKeyValueStore;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.utils.DevUtils;
import co.prisator.marcopolo.utils.EditViewCommitSupport;
import co.prisator.marcopolo.utils.Preferences;

class UserProfileActivityView extends LinearLayout {

    interface NameCommitListener {
        void onNameCommit(String name);
    }

    interface EmailCommitListener {
        void onEmailCommit(String email);
    }

    @BindView(R.id.user_image_view)
    UserImageView _userImageVew;

    @BindView(R.id.phone)
    TextView _phoneView;

    @BindView(R.id.name)
    EditText _nameView;

    @BindView(R.id.email)
    EditText _emailView;

    @BindView(R.id.do_not_disturb_img)
    ImageView _doNotDisturbImageView;

    @BindView(R.id.do_not_disturb_switch)
    SwitchCompat _doNotDisturbSwitch;

    @BindView(R.id.profile_privacy_settings_item_view)
    View privacySettings;

    private final UserProfileActivity _activity;
    private final EditViewCommitSupport _nameCommitSupport;
    private final EditViewCommitSupport _emailCommitSupport;

    NameCommitListener _nameCommitListener;
    EmailCommitListener _emailCommitListener;

    UserProfileActivityView(UserProfileActivity activity) {
        super(activity);
        _activity = activity;

        // The activity must already have a support action bar, because the result is used without
        // a null check.
        final android.support.v7.app.a_2 actionBar = activity.getSupportActionBar();
        actionBar.a(getResources().getDrawable(R.drawable.tabtitlebar_bg));
        actionBar.a(activity.getString(R.string.title_profile));
        ActivityUtils.setBackVisible(activity, true);

        final LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ButterKnife.a(this, inflater.inflate(R.layout.view_userprofileactivity, this, true));
        PlatformKeyValueStore preferences = Preferences.getInstance();
        // A stored expiry still in the future leaves the switch on, while one in the past, e.g.
        // now minus one second, removes the key and reports the expiry once. The switch is checked
        // before any listener from setDoNotDisturbOnCheckedChangedListener exists, so that
        // wrapper's icon swap does not run for this initial state.
        if (preferences.contains("DO_NOT_DISTURB_UNTIL_MS")) {
            long doNotDisturbUntilMs = preferences.getLong("DO_NOT_DISTURB_UNTIL_MS");
            if (System.currentTimeMillis() < doNotDisturbUntilMs) {
                _doNotDisturbSwitch.setChecked(true);
            } else {
                preferences.remove("DO_NOT_DISTURB_UNTIL_MS");
                Analytics.getInstance().doNotDisturbExpired();
            }
        }
        // The listener fields are read only when a commit happens, not here, so
        // setNameCommitListener and setEmailCommitListener can run after construction but must run
        // before the first commit.
        _nameCommitSupport = new EditViewCommitSupport(_nameView, _activity, new EditViewCommitSupport.OnCommitListener() {
            @Override
            public void onCommit(String str) {
                _nameCommitListener.onNameCommit(str);
            }
        });
        _emailCommitSupport = new EditViewCommitSupport(_emailView, _activity, new EditViewCommitSupport.OnCommitListener() {
            @Override
            public void onCommit(String str) {
                _emailCommitListener.onEmailCommit(str);
            }
        });
    }

    /**
     * Both helpers see each touch, including touches outside their own field, before the event
     * reaches the children; the result returned comes only from the normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        _nameCommitSupport.handleTouchEvent(ev);
        _emailCommitSupport.handleTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * user must be non-null, and each text comes straight from its getter.
     */
    void setUser(User user) {
        _userImageVew.setUser(user);
        _nameView.setText(user.getFullName());
        _phoneView.setText(user.getFormattedPhone());
        _emailView.setText(user.getEmail());
    }

    UserImageView getUserImageView() {
        return _userImageVew;
    }

    EditText getNameView() {
        return _nameView;
    }

    EditText getEmailView() {
        return _emailView;
    }

    void setNameCommitListener(NameCommitListener listener) {
        DevUtils.AssertMainThread();
        _nameCommitListener = listener;
    }
    
    void setEmailCommitListener(EmailCommitListener listener) {
        DevUtils.AssertMainThread();
        _emailCommitListener = listener;
    }

    /**
     * Replaces any earlier listener on the switch; the icon is changed before the caller's
     * listener is told of the new state.
     */
    void setDoNotDisturbOnCheckedChangedListener(final CompoundButton.OnCheckedChangeListener listener) {
        _doNotDisturbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                int resId = b ? R.drawable.settings_dnd_on : R.drawable.settings_dnd_off;
                _doNotDisturbImageView.setImageResource(resId);
                listener.onCheckedChanged(compoundButton, b);
            }
        });
    }

    /**
     * Takes focus off both edit fields; it does not finish the activity itself.
     */
    public void onBackPressed() {
        _nameView.clearFocus();
        _emailView.clearFocus();
    }

    /**
     * setChecked only notifies the wrapped listener when the state actually changes, so calling
     * this while the switch is already off does nothing.
     */
    public void unckeckDoNotDisturbSwitch() {
        _doNotDisturbSwitch.setChecked(false);
    }
}
