/*
 * Declares one operation that copies a media file from a source File to a target File.
 */
package co.prisator.marcopolo.ui.screens.seconds

import java.io.File

interface CopyMediaIntf {
    fun copyMedia(fileSource: File, fileTarget: File)
}
