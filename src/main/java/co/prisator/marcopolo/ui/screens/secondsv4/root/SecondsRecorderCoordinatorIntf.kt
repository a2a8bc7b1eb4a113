/*
 * Exposes recording state and camera-flip availability as observable flows.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.root

import kotlinx.coroutines.flow.Flow

interface SecondsRecorderCoordinatorIntf {
    val isRecording: Flow<Boolean>
    val isCameraFlipEnabled: Flow<Boolean>
}
