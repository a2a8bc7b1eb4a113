/*
 * Interface through which playback code reads the list of seconds, reads and replaces the root
 * view model's state, and reports loop and start events.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.playback

import co.prisator.datalayer.seconds.data.SecondIntf
import co.prisator.marcopolo.ui.screens.secondsv4.root.SecondsRootViewModel

interface SecondsPlaybackCoordinatorDelegate {
    fun getNumberOfSeconds(): Int
    fun secondAt(index: Int): SecondIntf?
    fun indexOf(second: SecondIntf): Int?
    fun updateState(state: SecondsRootViewModel.State)
    fun currentState(): SecondsRootViewModel.State
    fun onLoopAtEndAboutToStart()
    fun willPlayStartingSecondAt(position: Int)
}
