/*
 * Uploads one conversation's icon file by HTTP POST and records the outcome on the conversation.
 * The task is scheduled on the conversation icon manager's one-thread executor. runTask checks
 * connectivity and the upload state, reads the icon bytes, and posts them as image/gif. After a
 * 2xx or 3xx reply it posts the icon ID. Every normal path ends in iconUploadTaskFinished with
 * READY to retry, NO_ICON to give up, or COMPLETE, except when a connected conversation is not in
 * the READY state.
 */
package co.prisator.marcopolo.tasks;

import co.prisator.hbmx.PlatformBuffer;
import co.prisator.hbmx.PlatformHttpConnection;
import co.prisator.hbmx.http.PlatformHttpSession;
import co.prisator.marcopolo.errors.ConnectionErrorCode;
import co.prisator.marcopolo.hbmx.ConnectionManager;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.utils.FileUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConversationIconUploadTransferTask extends TransferTask {

    private static final Logger Log = LoggerFactory.getLogger(ConversationIconUploadTransferTask.class);

    // The session's own read timeout.

    private static final Duration UPLOAD_TIMEOUT = Duration.ofSeconds(30);

    /**
     * The conversation whose icon state this task reads and updates, fixed at construction.
     */
    private final Conversation _conversation;

    public ConversationIconUploadTransferTask(Conversation conversation) {
        _conversation = conversation;
    }

    @Override
    public ScheduledFuture queue(long delay) {
        // Delegates to the shared manager, which runs at most one conversation icon upload at a
        // time.
        return ConversationIconUploadTransferTaskManager.getInstance().queue(this, delay);
    }

    @Override
    protected void runTask() {
        Log.trace("Icon upload for " + _conversation.buildFullTitle(null, true));

        // Only attempt if device has connectivity
        if (!ConnectionManager.hasInternetConnection()) {
            Log.trace("No internet connection");
            // Reports READY without first checking the current upload state.
            _conversation.iconUploadTaskFinished(Conversation.IconUploadState.READY);
        } else {
            // Any other state leaves the conversation untouched, and iconUploadTaskFinished is not
            // called.
            if (_conversation.getIconUploadState() == Conversation.IconUploadState.READY) {
                if (_conversation.getIconID() == null) {
                    Log.debug(_conversation.getID() + " Could not find icon ID for conversation");
                    _conversation.iconUploadTaskFinished(Conversation.IconUploadState.NO_ICON);
                } else {
                    // POST the icon data
                    byte[] data = FileUtils.readFile(new File(_conversation.getIconPath()));
                    // An empty byte array, such as from an empty icon file, is treated as a
                    // permanent failure rather than a retry.
                    if (data.length == 0) {
                        Log.info(_conversation.getID() + " No content. Creating the icon failed for conversation.");
                        _conversation.iconUploadTaskFinished(Conversation.IconUploadState.NO_ICON);
                    } else {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Content-Type", "image/gif");
                        PlatformHttpConnection connection = new PlatformHttpConnection(_conversation.getIconUploadURL(), PlatformHttpSession.sharedSession());
                        // The header map is copied into a fresh HashMap for the call, and
                        // UPLOAD_TIMEOUT bounds this single POST.
                        int status = connection.executeRequest("POST", new HashMap<>(headers), new PlatformBuffer(ByteBuffer.wrap(data)), UPLOAD_TIMEOUT).getHttpCode();
                        Log.trace("icon POST result: " + status);

                        // 400-499 gives NO_ICON. Because 4xx is caught first, the next branch only
                        // sees 200-399, and anything below 200 or from 500 up sets READY. For
                        // example, 404 gives up, 201 or 302 counts as uploaded, and 503 retries.
                        if ((status >= 400) && (status < 500)) {
                            _conversation.iconUploadTaskFinished(Conversation.IconUploadState.NO_ICON); //failed, so give up
                        } else if ((status >= 200) && (status < 500)) {
                            Log.trace("Icon successfully uploaded for " + _conversation.buildFullTitle(null, true));

                            // The icon ID is sent only after the file POST got a 2xx or 3xx reply.
                            // If this step fails, the state returns to READY rather than NO_ICON.
                            ConnectionErrorCode rc = _conversation.postIconID();
                            if (rc != ConnectionErrorCode.SUCCESS) {
                                Log.trace("conversation post iconID result: " + rc);
                                _conversation.iconUploadTaskFinished(Conversation.IconUploadState.READY); //something went wrong, but we should try again
                            } else {
                                _conversation.iconUploadTaskFinished(Conversation.IconUploadState.COMPLETE);
                            }
                        } else {
                            _conversation.iconUploadTaskFinished(Conversation.IconUploadState.READY);
                        }
                    }
                }
            }
        }
    }
}
