package co.prisator.marcopolo.ui.screens.secondsv4.playback

import co.prisator.common.logging.LogProducer

/**
 * A wrapper around our playlist items.
 */
class SecondsPlaylist : LogProducer {

    // region variables -------------------------------------------------------

    // the index of an item maps to its video position
    private val _items: MutableList<CurrentPlayingSecond> = mutableListOf()

    // endregion

    // region public functions ------------------------------------------------

    fun add(second: CurrentPlayingSecond) {
        _items.add(second)
    }

    /**
     * The index is the player's window index; out-of-range indexes give null.
     */
    fun secondPositionFor(currentWindowIndex: Int): Int? {
        return _items.getOrNull(currentWindowIndex)?.position
    }

    /**
     * Positions run downward: if the last item is at 5, position 4 buffers next. An empty playlist
     * gives null.
     */
    fun nextSecondPositionToBuffer(): Int? {
        val lastSecond = _items.lastOrNull() ?: return null
        return lastSecond.position - 1
    }

    fun clear() {
        _items.clear()
    }

    // endregion

}
