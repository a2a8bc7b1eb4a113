/*
 * Maps each kind of message to its MIME type, its file extension and the shared storage folder it
 * is exported into.
 */
package co.prisator.marcopolo.utils;

import android.os.Environment;

public enum MessageType {
    TEXT ("text/plain", ".txt", "."),
    VIDEO ("video/mp4", ".mp4", Environment. DIRECTORY_MOVIES),
    GIF ("image/gif", ".gif", Environment. DIRECTORY_PICTURES),
    AUDIO ("audio/*", ".m4a", Environment. DIRECTORY_MUSIC);

    /**
     * Public final fields are read directly; AUDIO has a wildcard MIME type even though its files
     * always use the .m4a extension.
     */
    public final String _mimeType;
    public final String _fileExtension;
    public final String _exportDirectory;

    MessageType(String mimeType, String fileExtension, String exportDirectory) {
        this._mimeType = mimeType;
        this._fileExtension = fileExtension;
        this._exportDirectory = exportDirectory;
    }
}
