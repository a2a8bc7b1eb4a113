/*
 * Debug menu action that writes false to the HAS_SENT_ANIMATED_EMOJI preference, so the stored
 * sent state reads as never sent.
 */
package co.prisator.marcopolo.ui.screens.debug

import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences

internal class ResetAnimatedEmojiSentStatusFeature : DebugRecyclerView.DebugFeature {
    override val name = "Reset Animated Emoji Sent Status"

    override fun invoke(activity: FragmentActivity) {
        Preferences.getInstance().setBoolean("HAS_SENT_ANIMATED_EMOJI", false)
    }
}
