/*
 * Sends the current UI mode name to both Bugsnag and Crashlytics, so both crash reports carry it
 * under the key "ui-mode".
 */
package co.prisator.marcopolo

import co.prisator.common.core.ResourceManager
import co.prisator.hbmx.mp.UiMode
import com.bugsnag.android.Bugsnag
import com.google.firebase.crashlytics.FirebaseCrashlytics

class BugSnagAndFirebaseCrashReport : ResourceManager.CrashReport {
    companion object {
        private const val UI_MODE_KEY = "ui-mode"
    }

    override fun addUiModeMetaData(uiMode: UiMode) {
        // The enum constant's name is the value, so both services store the same string.
        uiMode.name.apply {
            Bugsnag.addMetadata("custom", UI_MODE_KEY, this)
            FirebaseCrashlytics.getInstance().setCustomKey(UI_MODE_KEY, this)
        }
    }
}
