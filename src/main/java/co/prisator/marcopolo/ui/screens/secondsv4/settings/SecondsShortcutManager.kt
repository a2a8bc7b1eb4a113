/*
 * Builds a launcher shortcut that opens RootNavigationActivity with the
 * STARTING_FROM_SECONDS_V4_SHORTCUT action. Both public actions build the same ShortcutInfo under
 * one fixed ID. Updating therefore replaces the label, icon and intent of a shortcut already
 * added, and pinning asks the launcher to add it. Callers must respect the API levels in the
 * annotations: the ShortcutManager service needs N_MR1 and pin requests need O.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.settings

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import androidx.annotation.RequiresApi
import co.prisator.common.logging.LogProducer
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity

/**
 * Shared by update and pin; updateShortcuts only matches shortcuts already registered under this
 * same ID.
 */
private const val SECONDS_SHORTCUT_ID = "SecondsRecorder"

/**
 * Set as the action of the shortcut's launch intent; it is public so the receiving side can
 * compare against it.
 */
const val STARTING_FROM_SECONDS_V4_SHORTCUT = "STARTING_FROM_SECONDS_V4_SHORTCUT"

class SecondsShortcutManager(private val context: Context) : LogProducer {

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private val shortcutManager = context.getSystemService(ShortcutManager::class.java)

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    fun isPinShortcutSupported() =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && shortcutManager!!.isRequestPinShortcutSupported

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    fun updateShortcutsToFeatureVersion() {
        val shortcutInfoList = listOf(createShortcutInfoForFeatureFlagVersion())
        shortcutManager!!.updateShortcuts(shortcutInfoList)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun createShortcut(): Boolean {
        // Returns false without asking when the launcher cannot pin. A true result only means the
        // request was sent, and the user may still decline it.
        if (shortcutManager!!.isRequestPinShortcutSupported) {
            return shortcutManager!!.requestPinShortcut(createShortcutInfoForFeatureFlagVersion(), null)
        }
        return false
    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun createShortcutInfoForFeatureFlagVersion() =
        ShortcutInfo.Builder(context, SECONDS_SHORTCUT_ID)
            .setShortLabel(context.getString(R.string.seconds_shortcut_short_label))
            .setLongLabel(context.getString(R.string.seconds_shortcut_long_label))
            .setIcon(Icon.createWithResource(context, R.drawable.ic_tab_seconds))
            .setIntent(getV4Intent())
            .build()

    private fun getV4Intent() = Intent(context, RootNavigationActivity::class.java).apply {
        action = STARTING_FROM_SECONDS_V4_SHORTCUT
        // NEW_TASK together with CLEAR_TASK starts the activity in a fresh task, discarding the
        // activities already in it.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    }
}
