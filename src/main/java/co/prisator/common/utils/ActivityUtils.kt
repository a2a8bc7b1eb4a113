package co.prisator.common.utils

import android.view.WindowManager
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import co.prisator.common.logging.LogProducer

object ActivityUtils : LogProducer {

    /**
     * Returns silently without a support action bar, and then SystemBarsCompat is not updated.
     */
    @JvmStatic
    fun setActionBarVisible(
        activity: AppCompatActivity,
        isVisible: Boolean
    ) {
        // Cache a local reference to the action bar so that we can null safely
        val actionBar: ActionBar? = activity.supportActionBar

        // if no action bar, return early
        val safeActionBar = actionBar ?: return

        val window = activity.window

        if (isVisible) {
            safeActionBar.show()
            // The flag is only added when showing; hiding leaves it as it was.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        } else {
            safeActionBar.hide()
        }
        // update the action bar area for the new visibility
        SystemBarsCompat.updateActionBarArea(
            activity,
            isVisible
        )
    }

    @JvmStatic
    fun setBackVisible(activity: AppCompatActivity, isVisible: Boolean) {

        // Logs and returns so a missing action bar is reported once, not three times.
        if (activity.supportActionBar == null) {
            log.error("Attempting to set back visible ($isVisible) without a support action bar")
            return
        }

        // All three settings take the same value to keep them in step.
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(isVisible)
        activity.supportActionBar?.setDisplayShowHomeEnabled(isVisible)
        activity.supportActionBar?.setHomeButtonEnabled(isVisible)
    }
}
