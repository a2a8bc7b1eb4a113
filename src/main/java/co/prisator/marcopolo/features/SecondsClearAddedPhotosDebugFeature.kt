/*
 * Debug action that deletes the stored Seconds media-import added list key from Preferences, with
 * no prompt or restart afterwards.
 */
package co.prisator.marcopolo.features

import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView.DebugFeature

class SecondsClearAddedPhotosDebugFeature : DebugFeature {
    override val name: String
        get() = "Clear Flags Added Photos"

    override fun invoke(activity: FragmentActivity) {
        Preferences.getInstance().remove("SECONDS_MEDIA_IMPORT_ADDED_LIST")
    }
}
