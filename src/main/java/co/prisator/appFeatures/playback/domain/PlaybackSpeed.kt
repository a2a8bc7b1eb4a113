/*
 * Lists the selectable playback speeds in ascending order; the stepping methods rely on this
 * declaration order and stop at both ends.
 */
package co.prisator.appFeatures.playback.domain

enum class PlaybackSpeed(
    val stringValue: String,
    val analyticsName: String,
) {
    ONE_5_X("1.5x", "15x"),
    TWO_X("2x", "2x"),
    TWO_5_X("2.5x", "25x"),
    THREE_X("3x", "3x"), ;

    companion object {
        /**
         * Matches the display string exactly, so an unlisted speed such as "1x" yields null.
         */
        fun fromRawValue(rawValue: String): PlaybackSpeed? =
            entries.firstOrNull { it.stringValue == rawValue }
    }

    fun prev(): PlaybackSpeed {
        // Clamped at the first entry, so ONE_5_X.prev() returns ONE_5_X.
        return entries[(ordinal - 1).coerceAtLeast(0)]
    }

    fun next(): PlaybackSpeed {
        return entries[(ordinal + 1).coerceAtMost(entries.size - 1)]
    }

    fun isFirst(): Boolean {
        return ordinal == 0
    }

    fun isLast(): Boolean {
        return ordinal == entries.size - 1
    }
}
