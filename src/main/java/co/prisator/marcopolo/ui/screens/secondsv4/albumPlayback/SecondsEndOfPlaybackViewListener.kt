/*
 * Receives button clicks forwarded from both SecondsEndOfPlaybackView panels.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback

interface SecondsEndOfPlaybackViewListener {

    fun onEOPGlimpseActionButtonClicked()

    fun onEOPTakeASecondButtonClicked()
}
