/*
 * Forces the missed-message daily job to run now. It first clears the stored last alarm time, then
 * enqueues the job service with an empty intent under its job id.
 */
package co.prisator.marcopolo.features

import android.content.Intent
import androidx.core.app.JobIntentService
import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.services.JobId
import co.prisator.marcopolo.services.MissedMessageDailyAlarmJobService
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView

class ShowMissedMessagesDebugFeature : DebugRecyclerView.DebugFeature {
    override val name: String
        get() = "Show Missed Messages"

    override operator fun invoke(activity: FragmentActivity) {
        // Because this key is removed before the job is enqueued, the job finds no stored last
        // alarm time.
        Preferences.getInstance().remove("LAST_MISSED_MESSAGE_ALARM_TIME")

        JobIntentService.enqueueWork(activity, MissedMessageDailyAlarmJobService::class.java, JobId.MissedMessageAlarm.ordinal, Intent())
    }
}
