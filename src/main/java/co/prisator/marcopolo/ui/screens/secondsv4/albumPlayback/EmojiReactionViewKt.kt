/*
 * Gives the duration in milliseconds that EmojiReactionView uses for its emoji transition.
 */
@file:JvmName("EmojiReactionViewKt")

package co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback

internal const val TRANSITION_DURATION = 5000
