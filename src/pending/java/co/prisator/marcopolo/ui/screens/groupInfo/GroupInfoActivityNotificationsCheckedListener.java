/*
 * Maps the notifications switch to the conversation's muted flag: checked means notifications on,
 * so muted is the inverse.
 */
package co.prisator.marcopolo.ui.screens.groupInfo;

import android.widget.CompoundButton;

import co.prisator.marcopolo.logging.Analytics;

class GroupInfoActivityNotificationsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final GroupInfoActivity activity;

    GroupInfoActivityNotificationsCheckedListener(GroupInfoActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        boolean muted = !isChecked;
        // Writes only on a real change. Example: checking the switch while the conversation is
        // already unmuted gives muted false, equal to isMuted(), so nothing is updated.
        if (activity._conversation.isMuted() != muted) {
            activity._conversation.updateMuted(muted, Analytics.MuteSource.INFO);
        }
    }
}
