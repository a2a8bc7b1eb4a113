/*
 * Handles the daily missed-message alarm by initializing the core and enqueuing the intent to
 * MissedMessageDailyAlarmJobService, using the MissedMessageAlarm ordinal as the job id.
 */
package co.prisator.marcopolo.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import co.prisator.marcopolo.MPApplication;

public class MissedMessageDailyAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MPApplication.getInstance().initializeCore();
        JobIntentService.enqueueWork(context, MissedMessageDailyAlarmJobService.class, JobId.MissedMessageAlarm.ordinal(), intent);
    }
}
