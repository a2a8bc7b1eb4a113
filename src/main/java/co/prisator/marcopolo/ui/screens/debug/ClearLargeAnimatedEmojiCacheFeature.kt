/*
 * Debug menu action that deletes the large WebP file of each AnimatedEmoji value.
 */
package co.prisator.marcopolo.ui.screens.debug

import androidx.fragment.app.FragmentActivity
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.animatedEmojis.AnimatedEmoji

internal class ClearLargeAnimatedEmojiCacheFeature : DebugRecyclerView.DebugFeature {
    override val name = "Clear Large Animated Emoji Cache"

    override fun invoke(activity: FragmentActivity) {
        // Emoji whose file lookup returns null are skipped, and the result of each delete is
        // ignored.
        AnimatedEmoji.values().forEach { emoji ->
            emoji.getLargeWebpFile(activity)?.delete()
        }
    }
}
