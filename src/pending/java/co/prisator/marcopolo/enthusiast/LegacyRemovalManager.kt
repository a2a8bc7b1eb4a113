/*
 * Decides whether the legacy-tier retirement upsell should open automatically as a full-screen
 * takeover, and stores a flag in the key-value store once it has been shown. The check needs the
 * plan feature and an unset flag. After presenting, callers call didShowAutoFullscreenTakeover on
 * the main thread, and the check reads false from then on.
 */
package co.prisator.marcopolo.enthusiast

import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.utils.Preferences

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class LegacyRemovalManager @JvmOverloads constructor(
   private val _preferences: KeyValueStore = Preferences.getInstance(),
   private val _planFeatures: SubscriptionPlanFeatures = SubscriptionPlanFeatures(),
   private val _log: Logger = LoggerFactory.getLogger(LegacyRemovalManager::class.java)
) {
    var hasShownAutoFullScreenTakeover: Boolean
        get() = _preferences.getBoolean("SHOWN_LEGACY_REMOVAL_AUTO_FULLSCREEN_TAKEOVER")
        set(value) = _preferences.setBoolean("SHOWN_LEGACY_REMOVAL_AUTO_FULLSCREEN_TAKEOVER", value)

    val showLegacyRemovalFullscreenTakeover: Boolean
        get() {
            return _planFeatures.legacyRetireUpsellEnabled &&
                !hasShownAutoFullScreenTakeover
        }

    /**
     * Must be called only once, after the takeover is actually presented. A repeated call trips
     * the assertion.
     */
    fun didShowAutoFullscreenTakeover() {
        PlatformUtils.AssertMainThread()
        PlatformUtils.Assert(!hasShownAutoFullScreenTakeover, "Showed the fullscreen takeover twice?")

        _log.debug("didShowAutoFullscreenTakeover called")

        hasShownAutoFullScreenTakeover = true
    }
}
