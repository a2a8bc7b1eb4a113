package co.prisator.permissions.data

import android.content.SharedPreferences
import androidx.core.content.edit
import co.prisator.permissions.tracking.TrackingPermission

class PermissionTrackingDataSource(
    private val sharedPreferences: SharedPreferences,
) {
    /**
     * The Total Number Of Times Rationale Or Settings Rationale Has Been Shown
     */
    fun getTotalRationalesCount(permission: TrackingPermission): Int {
        // Both counts read as 0 when never stored, so a new permission totals 0.
        return getRuntimeRationaleShowCount(permission) +
            getSettingsRationaleCount(permission)
    }

    /**
     * The Number Of Times Rationale (Runtime) Has Been Shown
     */
    fun getRuntimeRationaleShowCount(permission: TrackingPermission): Int {
        return sharedPreferences.getInt(permission.getRationaleKey(), 0)
    }

    /**
     * Increments The Number Of Times Rationale (Runtime) Has Been Shown
     */
    fun incrementRuntimeRationaleShowCount(permission: TrackingPermission) {
        val rationaleShowCount = getRuntimeRationaleShowCount(permission)
        sharedPreferences.edit {
            putInt(permission.getRationaleKey(), rationaleShowCount + 1)
        }
    }

    /**
     * The Number Of Times Settings Rationale Has Been Shown
     */
    fun getSettingsRationaleCount(permission: TrackingPermission): Int =
        sharedPreferences.getInt(permission.getRationaleSettingsKey(), 0)

    /**
     * Increments The Number Of Times Settings Rationale Has Been Shown
     */
    fun incrementSettingsRationaleShowCount(permission: TrackingPermission) {
        // Reads and then writes, so an increment is not atomic across concurrent callers.
        val storageValue = getSettingsRationaleCount(permission)
        sharedPreferences.edit {
            putInt(permission.getRationaleSettingsKey(), storageValue + 1)
        }
    }

    private fun TrackingPermission.getRationaleKey(): String {
        return "${this.type}_$RATIONALE_SHOW_COUNT"
    }

    private fun TrackingPermission.getRationaleSettingsKey(): String {
        // The braces around the type are part of the stored key. Changing either key format makes
        // the existing counts read as 0.
        return "{${this.type}}_$SETTINGS_RATIONALE_SHOW_COUNT"
    }

    companion object {
        private const val RATIONALE_SHOW_COUNT = "RATIONALE_SHOW_COUNT"
        private const val SETTINGS_RATIONALE_SHOW_COUNT = "SETTINGS_RATIONALE_SHOW_COUNT"
    }
}
