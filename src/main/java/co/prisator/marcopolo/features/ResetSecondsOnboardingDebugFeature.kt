/*
 * Debug action that removes five Seconds onboarding keys from Preferences, including the
 * onboarding stage and several prompt flags, then offers to restart the app through a dialog.
 */
package co.prisator.marcopolo.features

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView.DebugFeature

class ResetSecondsOnboardingDebugFeature : DebugFeature {
    override val name: String
        get() = "Reset Onboarding"

    override fun invoke(activity: FragmentActivity) {
        // Each removal fetches the Preferences instance again. All five run before the dialog is
        // built, so they apply whether or not the user restarts.
        Preferences.getInstance().remove("HAS_VISITED_SECONDS_TAB")
        Preferences.getInstance().remove("SECONDS_HOMESCREEN_PROMPT_SHOULD_SHOW")
        Preferences.getInstance().remove("SECONDS_PLAYBACK_PROMPT_SHOULD_SHOW")
        Preferences.getInstance().remove("SECONDS_ONBOARDING_STAGE")
        Preferences.getInstance().remove("SECONDS_MEDIA_IMPORT_PROMPT_SHOULD_SHOW")

        // The positive button kills the app immediately, while the negative button has no listener
        // and only dismisses the dialog.
        AlertDialog.Builder(activity)
            .setTitle("Restart?")
            .setMessage("Seconds Onboarding have been reset. Do you want to restart now?")
            .setPositiveButton("Kay") { _, _ -> PlatformUtils.killAppImmediately() }
            .setNegativeButton("Naw", null)
            .create()
            .show()
    }
}
