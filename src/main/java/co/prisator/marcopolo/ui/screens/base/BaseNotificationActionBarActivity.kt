/*
 * Shows in-app notifications while the activity is visible. onCreate builds a broadcast receiver,
 * willShow registers it and didHide unregisters it, so onCreate must run before willShow. An
 * intent is shown only when its APP_FLAVOR extra matches the app's build flavor, and it replaces
 * any notification still on screen.
 */
package co.prisator.marcopolo.ui.screens.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import co.prisator.hbmx.BuildFlavor
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.notifications.InAppNotification

abstract class BaseNotificationActionBarActivity : BaseActionBarActivity() {
    private lateinit var _receiver: BroadcastReceiver
    /**
     * Guards didHide so it never unregisters a receiver that isn't registered, which Android
     * rejects with an exception.
     */
    private var _receiverRegistered = false
    private var _lastShown: InAppNotification? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Intents without the flavor extra are dropped.
                val buildFlavor = (intent.getSerializableExtra("APP_FLAVOR") as BuildFlavor?) ?: return
                if (buildFlavor == this@BaseNotificationActionBarActivity.appComponent.environment.buildFlavor) {
                    showNotificationForIntent(intent)
                }
            }
        }
    }

    override fun willShow() {
        super.willShow()
        val filter = IntentFilter()
        filter.addAction(".PUSH_NOTIFICATION_ACTION")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 the receiver must declare its export state, and here it is kept
            // unexported.
            registerReceiver(_receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(_receiver, filter)
        }
        _receiverRegistered = true
    }

    override fun didHide() {
        if (_receiverRegistered) {
            unregisterReceiver(_receiver)
            _receiverRegistered = false
        }
        super.didHide()
    }

    private fun showNotificationForIntent(intent: Intent) {
        if (_lastShown != null && _lastShown!!.isShowing()) {
            // The new notification is shown only after the old one finishes hiding, so two never
            // overlap.
            _lastShown?.hide(InAppNotification.FinishedCallback { _lastShown = InAppNotification.showFor(intent, this@BaseNotificationActionBarActivity) }, InAppNotification.HideSpeed.FAST)
            return
        }
        _lastShown = InAppNotification.showFor(intent, this)
    }
}
