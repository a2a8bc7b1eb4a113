package co.prisator.marcopolo.features

import android.app.Activity
import co.prisator.marcopolo.ui.screens.base.FlowManager
import co.prisator.marcopolo.utils.Preferences

/**
 * Used to reset the media import photos added list.
 */
class SecondsClearAddedPhotosFeature : FlowManager.Feature {
    override fun getName(): String = "Seconds Clear Flags Added Photos"

    override fun invoke(activity: Activity?) {
        // Removing the key drops the whole list at once rather than emptying entries.
        Preferences.getInstance().remove("SECONDS_MEDIA_IMPORT_ADDED_LIST")
    }
}
