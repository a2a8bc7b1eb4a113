/*
 * Exposes the trigger's banner texts and variant, and reports the banner as visible until the
 * dismissal flag is set in the key-value store.
 */
package co.prisator.marcopolo.ui.screens.home.banners.triggered

import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.ui.screens.triggers.TriggerInfo
import co.prisator.marcopolo.utils.Preferences

class TriggeredMidSizeBannerViewModel(
    triggerInfo: TriggerInfo,
    private val _preferences: KeyValueStore = Preferences.getInstance(),
) {
    val title: String = triggerInfo.title
    val description: String = triggerInfo.description
    val buttonText: String = triggerInfo.buttonText
    val variant: String = triggerInfo.variant

    /**
     * Read from the store on every access, so a dismissal saved after construction is seen.
     */
    val bannerIsVisible: Boolean
        get() = !_preferences.getBoolean("DID_DISMISS_NEW_SIGNUP_CMS_BANNER")
}
