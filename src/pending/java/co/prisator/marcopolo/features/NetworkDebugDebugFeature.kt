/*
 * Registers a debug-menu entry named "Network Debug"; invoking it with the current activity starts
 * NetworkDebugActivity from that activity, wrapped in a BaseActivityLoadIntent.
 */
package co.prisator.marcopolo.features

import androidx.fragment.app.FragmentActivity
import android.app.Activity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView
import co.prisator.marcopolo.ui.screens.debug.NetworkDebugActivity

class NetworkDebugDebugFeature : DebugRecyclerView.DebugFeature {
    override val name: String = "Network Debug"

    override fun invoke(activity: FragmentActivity) {
        activity.startActivity(
            BaseActivityLoadIntent(
                activity,
                NetworkDebugActivity::class.java
            )
        )
    }
}
