package co.prisator.marcopolo.ui.screens.conversation.reactions

import android.content.Context
import java.io.File
import java.time.Duration

private const val NUM_SEGMENTS = 4

private val SEGMENT_DURATION = Duration.ofMillis(400)

// The X distance any given segment can wander from the X center of the view
private const val X_SEGMENT_VARIANCE = 60

// The distance we're trying to have segments travel in the Y direction
private const val Y_SEGMENT_DISTANCE = -200

/**
 * Custom emoji reaction history is kept in app-private storage under one fixed name shared by
 * every caller.
 */
internal val Context.emojiHistoryFile: File
    get() {
        return File(filesDir, "CustomEmojiReactionHistory.json")
    }
