/*
 * Relays an activity's lifecycle to the application singleton. onCreate runs app initialization,
 * onStart registers the activity as current, onPause reports backgrounding and onStop clears it.
 * The activity is weakly held, and each call is skipped once it has been collected.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin

import android.app.Activity

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import co.prisator.marcopolo.MPApplication

import java.lang.ref.WeakReference

class ActivityStateObserver(activity: Activity): DefaultLifecycleObserver {
    private val activityRef = WeakReference<Activity>(activity)
    /**
     * Stays false until this observer's onCreate has run, so onPause never reports backgrounding
     * before initializeApp.
     */
    private var _appInitComplete = false

    override fun onCreate(owner: LifecycleOwner) {
        MPApplication.getInstance().initializeApp()
        _appInitComplete = true
    }

    override fun onStart(owner: LifecycleOwner) {
        activityRef.get()?.let { MPApplication.getInstance().setCurrentActivity(it) }
    }

    override fun onPause(owner: LifecycleOwner) {
        if (_appInitComplete) {
            activityRef.get()?.let {
                MPApplication.getInstance().activityMovingToBackground(it)
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        activityRef.get()?.let{
            MPApplication.getInstance().clearCurrentActivity(it, true)
        }
    }
}
