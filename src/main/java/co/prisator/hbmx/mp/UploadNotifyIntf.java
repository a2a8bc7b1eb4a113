package co.prisator.hbmx.mp;

import co.prisator.hbmx.Status;

/**
 * Callbacks used for video uploads
 */
public interface UploadNotifyIntf {
    /**
     * The int is passed as is; no range is enforced here.
     */
    void progress(int pc);
    void complete(Status status);
}
