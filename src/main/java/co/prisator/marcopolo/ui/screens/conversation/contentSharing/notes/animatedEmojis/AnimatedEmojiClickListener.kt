/*
 * Single-method callback given the tapped cell view and its animated emoji.
 */
package co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.animatedEmojis

import android.view.View

fun interface AnimatedEmojiClickListener {
    fun onClickAnimatedEmoji(view: View, animatedEmoji: AnimatedEmoji)
}
