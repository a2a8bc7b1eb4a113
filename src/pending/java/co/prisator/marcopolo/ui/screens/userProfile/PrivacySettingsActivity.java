/*
 * Shows two notification switches and keeps them in step with the settings held by the user
 * manager from MPHbmx. onCreate builds the view, reads each setting once, and sets its switch.
 * Only after that does it attach a listener that reports the change to Analytics and writes the
 * new value back. Row clicks in the view toggle the same switches, so they pass through these
 * listeners too.
 */
package co.prisator.marcopolo.ui.screens.userProfile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CompoundButton;

import co.prisator.hbmx.mp.UserManagerIntf;
import co.prisator.marcopolo.MPHbmx;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent;
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity;

public class PrivacySettingsActivity extends BaseNotificationActionBarActivity {

    private PrivacySettingsActivityView _view;

    /**
     * Builds the launch intent with no extras; callers hand it to startActivity, as the profile
     * screen does.
     */
    public static Intent buildStartIntent(final Activity activity) {
        Intent intent = new BaseActivityLoadIntent(activity, PrivacySettingsActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view's constructor sets up the action bar and binds the switches, so they can be
        // used as soon as it returns.
        _view = new PrivacySettingsActivityView(this);
        this.setContentView(_view);

        final UserManagerIntf userManager = MPHbmx.getUserManager();

        // Read "Notify When Online" value from hbmx
        final boolean activityNotificationsSettingDisabled = userManager.getActivityNotificationsSettingDisabled();
        // The stored flag is inverted for display: disabled=true leaves the switch unchecked, and
        // disabled=false checks it. Calling setChecked before any listener is attached keeps this
        // initial load from logging an analytics event or writing the value back.
        _view.notifyWhenOnlineSwitch.setChecked(!activityNotificationsSettingDisabled);

        // Listen for "Notify When Online" changes and write them out to hbmx
        _view.notifyWhenOnlineSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
                Analytics.getInstance().activityNotificationsToggle(isChecked);
                // The stored value is the negation of the switch, so checking it writes
                // disabled=false.
                userManager.setActivityNotificationsSettingDisabled(!isChecked);
            }
        });

        // Read "Send Fewer Notifications" value from hbmx
        final boolean reduceNotificationsSettingEnabled = userManager.getReduceNotificationsSettingEnabled();
        // This setting maps directly, with no inversion, unlike the one above.
        _view.sendFewerNotificationsSwitch.setChecked(reduceNotificationsSettingEnabled);

        // Listen for "Send Fewer Notifications" change and write them out to hbmx
        _view.sendFewerNotificationsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
                Analytics.getInstance().reduceNotificationsToggle(isChecked);
                userManager.setReduceNotificationsSettingEnabled(isChecked);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Treats the action bar's home item as Back and returns true so the press is consumed;
        // every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
