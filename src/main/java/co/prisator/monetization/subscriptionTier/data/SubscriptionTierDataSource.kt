/*
 * Stores the subscription tier and some related state in SharedPreferences. The tier is saved as
 * its preferencesValue int and can be read once through a property or observed as a Flow. When the
 * stored int is missing or matches no tier, both the property and the Flow read it as Basic. A
 * separate free-form label, two boolean flags and a nullable Instant are stored alongside the
 * tier.
 */
package co.prisator.monetization.subscriptionTier.data

import android.content.SharedPreferences
import co.prisator.common.utils.flow
import co.prisator.common.utils.getInstant
import co.prisator.common.utils.setBoolean
import co.prisator.common.utils.setInstant
import co.prisator.common.utils.setString
import co.prisator.common.utils.update
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionTier
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

data class SubscriptionTierDataSource(private val preferences: SharedPreferences) {

    val currentSubscriptionTierFlow: Flow<SubscriptionTier> =
        preferences
            .flow(
                CURRENT_SUBSCRIPTION_TIER,
                SubscriptionTier.Basic,
            ) {
                // The lambda maps an unknown stored int, such as one that no tier declares, to
                // Basic instead of failing.
                val value = preferences.getInt(CURRENT_SUBSCRIPTION_TIER, SubscriptionTier.Basic.preferencesValue)
                SubscriptionTier.values().find { it.preferencesValue == value } ?: SubscriptionTier.Basic
            }
            .filterNotNull()
            .distinctUntilChanged()

    var currentSubscriptionTier: SubscriptionTier
        get() {
            // With Int.MIN_VALUE as the default, a missing key matches no tier unless some tier
            // stores that value, so the getter also falls back to Basic.
            val imts = preferences.getInt(CURRENT_SUBSCRIPTION_TIER, Int.MIN_VALUE)
            return SubscriptionTier.values().firstOrNull {
                it.preferencesValue == imts
            } ?: SubscriptionTier.Basic
        }
        set(v) {
            preferences.update { putInt(CURRENT_SUBSCRIPTION_TIER, v.preferencesValue) }
        }

    var currentHbmxSubscriptionTier: String
        get() {
            // The stored label is not checked against any tier, and an absent value reads as
            // Basic's analyticsDescription.
            return preferences.getString(CURRENT_HBMX_SUBSCRIPTION_TIER,
                                         null) ?: SubscriptionTier.Basic.analyticsDescription
        }
        set(v) {
            preferences.setString(CURRENT_HBMX_SUBSCRIPTION_TIER, v)
        }

    var tabRebootNeeded: Boolean
        get() = preferences.getBoolean(TAB_REBOOT_NEEDED, false)
        set(v) {
            preferences.setBoolean(TAB_REBOOT_NEEDED, v)
        }
    /**
     * This flag reads as true until it is first written, unlike tabRebootNeeded, which reads as
     * false.
     */
    var reactionsMenuOn: Boolean
        get() = preferences.getBoolean(REACTIONS_MENU_VISIBLE, true)
        set(v) {
            preferences.setBoolean(REACTIONS_MENU_VISIBLE, v)
        }
    var mostRecentTierChange: Instant?
        get() = preferences.getInstant(MOST_RECENT_TIER_CHANGE_TIME)
        set(v) {
            preferences.setInstant(MOST_RECENT_TIER_CHANGE_TIME, v)
        }

    companion object {
        /**
         * These key strings identify the stored data, so changing one makes existing values read
         * back as their defaults.
         */
        private const val CURRENT_SUBSCRIPTION_TIER = "CURRENT_SUBSCRIPTION_TIER"
        private const val CURRENT_HBMX_SUBSCRIPTION_TIER = "HBMX_CURRENT_USER_TIER"
        private const val TAB_REBOOT_NEEDED = "TAB_REBOOT_NEEDED"
        private const val REACTIONS_MENU_VISIBLE = "REACTIONS_MENU_VISIBLE"
        private const val MOST_RECENT_TIER_CHANGE_TIME = "MOST_RECENT_TIER_CHANGE_TIME"
    }
}
