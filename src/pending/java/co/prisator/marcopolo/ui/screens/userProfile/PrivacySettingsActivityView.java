/*
 * Builds the layout for the notification settings screen as a LinearLayout. It inflates its
 * content into itself and exposes the two rows and their switches as package-visible fields, which
 * the generated binding class fills in. Each row toggles its own switch when tapped, so the whole
 * row acts as the control.
 */
package co.prisator.marcopolo.ui.screens.userProfile;

import android.content.Context;
import android.support.v7.app.a_2;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.utils.ActivityUtils;

class PrivacySettingsActivityView extends LinearLayout {
    @BindView(R.id.notify_when_online)
    View notifyWhenOnline;

    @BindView(R.id.notify_when_online_switch)
    SwitchCompat notifyWhenOnlineSwitch;

    @BindView(R.id.send_fewer_notifications)
    View sendFewerNotifications;

    @BindView(R.id.send_fewer_notifications_switch)
    SwitchCompat sendFewerNotificationsSwitch;

    PrivacySettingsActivityView(PrivacySettingsActivity activity) {
        super(activity);

        a_2 supportActionBar = activity.getSupportActionBar();
        supportActionBar.a(getResources().getDrawable(2130837619));
        supportActionBar.a(activity.getString(2131100053));

        // Shows the back arrow; PrivacySettingsActivity turns the resulting home item into
        // onBackPressed.
        ActivityUtils.setBackVisible(activity, true);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, inflate adds the layout under this view and returns this
        // view rather than the layout's root.
        ButterKnife.a(this, inflater.inflate(2130903170, this, true));

        notifyWhenOnline.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                // toggle goes through setChecked, so the activity's OnCheckedChangeListener fires
                // exactly as it would for a direct tap on the switch.
                notifyWhenOnlineSwitch.toggle();
            }
        });

        sendFewerNotifications.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                sendFewerNotificationsSwitch.toggle();
            }
        });
    }
}
