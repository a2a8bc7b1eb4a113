/*
 * Lets player controls ask the player to play next or replay.
 */
package co.prisator.marcopolo.ui.screens.player

internal interface BroadcastPlayerControlsDelegate {

    fun playNext()

    fun replay()

}
