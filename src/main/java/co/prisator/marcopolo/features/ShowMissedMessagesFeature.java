/*
 * Debug feature that clears the last missed-message alarm time and immediately enqueues
 * MissedMessageDailyAlarmJobService work.
 */
package co.prisator.marcopolo.features;

import android.app.Activity;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import co.prisator.marcopolo.services.JobId;
import co.prisator.marcopolo.services.MissedMessageDailyAlarmJobService;
import co.prisator.marcopolo.ui.screens.base.FlowManager;
import co.prisator.marcopolo.utils.Preferences;

public class ShowMissedMessagesFeature implements FlowManager.Feature {

    @Override
    public void invoke(final Activity activity) {
        // The key is cleared before the work is queued, so the service starts with no stored alarm
        // time.
        Preferences.getInstance().remove("LAST_MISSED_MESSAGE_ALARM_TIME");
        // The job id is the ordinal of JobId.MissedMessageAlarm, and the Intent carries no extras.
        JobIntentService.enqueueWork(activity, MissedMessageDailyAlarmJobService.class, JobId.MissedMessageAlarm.ordinal(), new Intent());
    }

    @Override
    public String getName() {
        return "Show Missed Messages";
    }
}
