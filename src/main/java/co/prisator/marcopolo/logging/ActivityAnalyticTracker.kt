package co.prisator.marcopolo.logging

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import co.prisator.analyticschema.ScreenAnalyticGroup
import co.prisator.hbmx.PlatformUtils

/**
 * Wraps a [ScreenAnalyticGroup] to be shown/dismissed in sync with an activity's lifecycle.
 */
class ActivityAnalyticTracker<T : ScreenAnalyticGroup>(
    val eventGroup: T,
) : DefaultLifecycleObserver {
    /**
     * Shows the screen analytic group during create lifecycle event if the activity wasn't
     * recently replaced in a change of configuration.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // A non-Activity owner is asserted against, and the null check still skips showing for it.
        val activity = (owner as? Activity)
        PlatformUtils.Assert(
            activity != null,
            "ActivityAnalyticTracker configured with non-Activity lifecycle owner!",
        )
        // A recreated activity after a configuration change skips show, since the previous
        // instance already showed the group and handed over its retained state.
        if (activity != null && activity.lastNonConfigurationInstance == null) {
            eventGroup.show()
        }
    }

    /**
     * Dismisses the screen analytic group during destroy lifecycle event if the activity is actually
     * finishing and hasn't been temporarily destroyed in a change of configuration.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        val activity = (owner as? Activity)
        PlatformUtils.Assert(
            activity != null,
            "ActivityAnalyticTracker configured with non-Activity lifecycle owner!",
        )
        // Dismisses only on a real finish, so a configuration-change destroy leaves the group
        // shown for the recreated instance.
        if (activity != null && !activity.isChangingConfigurations && activity.isFinishing) {
            eventGroup.dismiss()
        }
    }

}
