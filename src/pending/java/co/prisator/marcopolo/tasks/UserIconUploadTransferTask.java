/*
 * Uploads one user's icon file by HTTP POST and records the outcome on the user. The task is
 * scheduled on the user icon manager's one-thread executor. runTask checks connectivity and the
 * upload state, reads the icon bytes, and posts them as image/gif. After a 2xx or 3xx reply it
 * puts the icon ID. Every normal path ends in iconUploadTaskFinished with READY to retry, NO_ICON
 * to give up, or COMPLETE, except when a connected user is not in the READY state.
 */
package co.prisator.marcopolo.tasks;

import co.prisator.hbmx.PlatformBuffer;
import co.prisator.hbmx.PlatformHttpConnection;
import co.prisator.hbmx.http.PlatformHttpSession;
import co.prisator.marcopolo.errors.ConnectionErrorCode;
import co.prisator.marcopolo.hbmx.ConnectionManager;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.utils.FileUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserIconUploadTransferTask extends TransferTask {

    private static final Logger Log = LoggerFactory.getLogger(UserIconUploadTransferTask.class);

    // The session's own read timeout.

    private static final Duration UPLOAD_TIMEOUT = Duration.ofSeconds(30);

    /**
     * The user whose icon state this task reads and updates, fixed at construction.
     */
    private final User _user;

    public UserIconUploadTransferTask(User user) {
        _user = user;
    }

    @Override
    public ScheduledFuture queue(long delay) {
        // Delegates to the shared manager, which runs at most one user icon upload at a time.
        return UserIconUploadTransferTaskManager.getInstance().queue(this, delay);
    }

    @Override
    protected void runTask() {
        Log.trace("Icon upload for " + _user.getFullName());

        // Only attempt if device has connectivity
        if (!ConnectionManager.hasInternetConnection()) {
            Log.trace("No internet connection");
            // Reports READY without first checking the current upload state.
            _user.iconUploadTaskFinished(User.IconUploadState.READY);
        } else {
            // Any other state leaves the user untouched, and iconUploadTaskFinished is not called.
            if (_user.getIconUploadState() == User.IconUploadState.READY) {
                if (_user.getIconID() == null) {
                    Log.debug(_user.getID() + " Could not find icon ID for user");
                    _user.iconUploadTaskFinished(User.IconUploadState.NO_ICON);
                } else {
                    // POST the icon data
                    byte[] data = FileUtils.readFile(new File(_user.getIconPath()));
                    // An empty byte array, such as from an empty icon file, is treated as a
                    // permanent failure rather than a retry.
                    if (data.length == 0) {
                        Log.info(_user.getID() + " No content. Creating the icon failed for user.");
                        _user.iconUploadTaskFinished(User.IconUploadState.NO_ICON);
                    } else {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Content-Type", "image/gif");
                        PlatformHttpConnection connection = new PlatformHttpConnection(_user.getIconUploadURL(), PlatformHttpSession.sharedSession());
                        // The header map is copied into a fresh HashMap for the call, and
                        // UPLOAD_TIMEOUT bounds this single POST.
                        int status = connection.executeRequest("POST", new HashMap<>(headers), new PlatformBuffer(ByteBuffer.wrap(data)), UPLOAD_TIMEOUT).getHttpCode();
                        Log.trace("icon POST result: " + status);

                        // 400-499 gives NO_ICON. Because 4xx is caught first, the next branch only
                        // sees 200-399, and anything below 200 or from 500 up sets READY. For
                        // example, 403 gives up, 200 or 301 counts as uploaded, and 502 retries.
                        if ((status >= 400) && (status < 500)) {
                            _user.iconUploadTaskFinished(User.IconUploadState.NO_ICON); //failed, so give up
                        } else if ((status >= 200) && (status < 500)) {
                            Log.trace("Icon successfully uploaded for " + _user.getFullName());

                            // The icon ID is sent only after the file POST got a 2xx or 3xx reply.
                            // If this step fails, the state returns to READY rather than NO_ICON.
                            ConnectionErrorCode rc = _user.putIconID();
                            if (rc != ConnectionErrorCode.SUCCESS) {
                                Log.trace("user put iconID result: " + rc);
                                _user.iconUploadTaskFinished(User.IconUploadState.READY); //something went wrong, but we should try again
                            } else {
                                _user.iconUploadTaskFinished(User.IconUploadState.COMPLETE);
                            }
                        } else {
                            _user.iconUploadTaskFinished(User.IconUploadState.READY);
                        }
                    }
                }
            }
        }
    }
}
