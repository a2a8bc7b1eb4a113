package co.prisator.datalayer.temp

/**
 * Background colour of a note. Stored by ordinal, so the constants keep their order and new ones
 * go at the end.
 */
enum class NoteBackground {
    Blue,
    Orange,
    Green,
    Purple,
    Red,
    Black,
    Rainbow,
    White;

    /**
     * Cycles Blue, Orange, Green, Purple, Black, then Blue again. Every other colour moves to Blue.
     */
    fun next(): NoteBackground {
        val nextIndex = ordinal + 1
        return premiumColors[if (nextIndex >= premiumColors.size) 0 else nextIndex]
    }

    companion object {
        private val premiumColors = arrayListOf(
            Blue, Orange, Green, Purple, Black
        )

        @JvmStatic
        fun safeFromOrdinal(ordinal: Int): NoteBackground {
            // Out-of-range ordinals fall back to Blue instead of throwing.
            return if (ordinal in 0 until entries.size) entries[ordinal] else Blue
        }

        @JvmStatic
        fun next(current: NoteBackground) = current.next()
    }
}
