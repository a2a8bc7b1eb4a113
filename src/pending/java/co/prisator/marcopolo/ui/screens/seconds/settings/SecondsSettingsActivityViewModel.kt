/*
 * Backs the seconds settings screen with three observable Property flags. Two of them mirror
 * notification settings on the subscriber-ops object, and the third mirrors the
 * "SECONDS_SAVE_SNAPSHOT" boolean in Preferences. Each update method sets the Property first and
 * then writes the new value through to its store, so the UI and the store stay in step. Subscriber
 * removal runs as a background Task.
 */
package co.prisator.marcopolo.ui.screens.seconds.settings

import androidx.lifecycle.ViewModel

import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.SecondsSubscriberOpsIntf
import co.prisator.hbmx.mp.SecondsSubscriberRemoveStatus
import co.prisator.hbmx.tasks.Task
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.marcopolo.Property
import co.prisator.marcopolo.models.SecondsSubscriber
import co.prisator.marcopolo.utils.Preferences

class SecondsSettingsActivityViewModel(private val _secondsSubscriptionOps: SecondsSubscriberOpsIntf?) : ViewModel() {
    /**
     * When no ops object is passed in, both notification flags start false, and later updates
     * change only the Property.
     */
    val friendNotifications = Property(_secondsSubscriptionOps?.notificationSettingAdded ?: false)
    val friendWatchingNotifications = Property(_secondsSubscriptionOps?.notificationSettingViewed ?: false)
    val autoSave = Property(Preferences.getInstance().getBoolean("SECONDS_SAVE_SNAPSHOT"))

    fun updateNotificationSettingAdded(newValue: Boolean) {
        friendNotifications.set(newValue)
        _secondsSubscriptionOps?.notificationSettingAdded = newValue
    }

    fun updateNotificationSettingViewed(newValue: Boolean) {
        friendWatchingNotifications.set(newValue)
        _secondsSubscriptionOps?.notificationSettingViewed = newValue
    }

    fun updateAutoSavePref(newValue: Boolean) {
        autoSave.set(newValue)
        Preferences.getInstance().setBoolean("SECONDS_SAVE_SNAPSHOT", newValue)
    }

    /**
     * Looks up the data layer inside the task rather than reusing the constructor's ops object.
     * The task yields null when the data layer or its subscriber ops is absent, so callers must
     * treat a null status as "nothing removed".
     */
    fun deleteSubscriber(secondsSubscriber: SecondsSubscriber): TaskObservable<SecondsSubscriberRemoveStatus> {
        return Task.submit {
            val secondsDataLayer = ApplicationIntf.getSecondsDataLayer()
            val secondsSubscriptionOps = secondsDataLayer?.secondsSubscriberOps
            if(secondsSubscriptionOps != null) {
                secondsSubscriptionOps.removeSubscriber(secondsSubscriber)
            } else {
                null
            }
        }
    }
}
