/*
 * Defines how a recording is started into a directory and file name.
 */
package co.prisator.marcopolo.video.recorder;

import java.io.File;

public interface VideoRecorderIntf
{
    public void startRecording(File outputDir, String fileName);
}
