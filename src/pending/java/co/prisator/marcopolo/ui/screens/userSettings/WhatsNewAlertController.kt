/*
 * Decides whether to show the what's-new alert by comparing a string stored in
 * PlatformKeyValueStore against a fixed marker. After showing the alert, it writes that marker, so
 * shouldShow becomes false afterwards. The learn-more button opens the user settings screen.
 */
package co.prisator.marcopolo.ui.screens.userSettings

import android.content.DialogInterface
import co.prisator.hbmx.PlatformKeyValueStore
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.widgets.DialogBuilder

object WhatsNewAlertController {

    @JvmStatic
    val shouldShow: Boolean
        get() = PlatformKeyValueStore.getInstance().getString(WHATS_NEW_ALERT_LAST_VERSION_SHOWN_KEY) != "0.218.0"

    @JvmStatic
    fun show(activity: BaseNotificationActionBarActivity) {
        DialogBuilder.showAlert(activity, activity.getString(R.string.whats_new), activity.getString(R.string.whats_new_description) + " " + activity.getString(R.string.whats_new_action),
            activity.getString(R.string.learn_more), activity.getString(R.string.not_now), DialogInterface.OnClickListener { dialog, which -> activity.startActivity(UserSettingsFragment.getStartIntent(activity)) }, null, null, null, true)
        // Marked as soon as the dialog is shown, without waiting for a button press, so shouldShow
        // is false even if the user just dismisses it.
        markVersionShown()
    }

    @JvmStatic
    fun markVersionShown() {
        PlatformKeyValueStore.getInstance().setString(WHATS_NEW_ALERT_LAST_VERSION_SHOWN_KEY, "0.218.0")
    }

    private const val WHATS_NEW_ALERT_LAST_VERSION_SHOWN_KEY = "WHATS_NEW_ALERT_LAST_VERSION_SHOWN"
}
