/*
 * Callbacks that report a recording start and each finished clip file.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.root

import java.io.File

interface SecondsRecorderCoordinatorListener {
    fun onStartRecord()
    fun onSecondRecorded(file: File)
}
