/*
 * A debug menu action that asks the app's notificationManager to schedule a
 * FAMILY_SUBSCRIPTION_MEMBER_REMINDER notification five seconds after the tap, passing the
 * activity along.
 */
package co.prisator.marcopolo.ui.screens.debug

import androidx.fragment.app.FragmentActivity

import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.notifications.ScheduledNotificationType

import java.time.Instant

class ScheduleFamilyPlanReminderFeature : DebugRecyclerView.DebugFeature {
    override val name: String = "Schedule Family Plan Reminder"

    override fun invoke(activity: FragmentActivity) {
        // Instant.now() is read once at invoke time, so a tap at now = T schedules the
        // notification for T + 5 seconds.
        val inFiveSeconds = Instant.now().plusSeconds(5)

        MPApplication.getInstance()
            .notificationManager
            .scheduleNotification(ScheduledNotificationType.FAMILY_SUBSCRIPTION_MEMBER_REMINDER, inFiveSeconds, activity)
    }
}
