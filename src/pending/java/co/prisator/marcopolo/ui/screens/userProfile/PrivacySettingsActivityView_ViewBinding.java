/*
 * Generated ButterKnife binder that looks up the four views of PrivacySettingsActivityView by id
 * and stores them in its fields. unbind clears them again.
 */
package co.prisator.marcopolo.ui.screens.userProfile;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

/**
 * Holds the target only until unbind; a null target marks the bindings as cleared.
 */
public class PrivacySettingsActivityView_ViewBinding <T extends PrivacySettingsActivityView> implements Unbinder {
    protected T target;

    public PrivacySettingsActivityView_ViewBinding(T target, View view) {
        this.target = target;

        // findRequiredView throws IllegalStateException, quoting the field description, if the id
        // is absent from the view.
        target.notifyWhenOnline = Utils.findRequiredView(view, R.id.notify_when_online, "field 'notifyWhenOnline'");
        // findRequiredViewAsType also casts the view, so each id must resolve to a SwitchCompat.
        target.notifyWhenOnlineSwitch = Utils.findRequiredViewAsType(view, R.id.notify_when_online_switch, "field 'notifyWhenOnlineSwitch'", SwitchCompat.class);
        target.sendFewerNotifications = Utils.findRequiredView(view, R.id.send_fewer_notifications, "field 'sendFewerNotifications'");
        target.sendFewerNotificationsSwitch = Utils.findRequiredViewAsType(view, R.id.send_fewer_notifications_switch,
                "field 'sendFewerNotificationsSwitch'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.notifyWhenOnline = null;
        target.notifyWhenOnlineSwitch = null;
        target.sendFewerNotifications = null;
        target.sendFewerNotificationsSwitch = null;

        this.target = null;
    }
}
