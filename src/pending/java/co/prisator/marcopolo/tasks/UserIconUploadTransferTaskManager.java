/*
 * Lazily created singleton that owns a one-thread executor named "User Icon Upload". When
 * queueTasks is called, it queries in the background for users ready for icon upload and asks each
 * one to queue its own upload task.
 */
package co.prisator.marcopolo.tasks;

import java.util.List;

import co.prisator.hbmx.tasks.TaskResult;
import co.prisator.marcopolo.models.User;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserIconUploadTransferTaskManager extends TransferTaskManager {

    private static final Logger Log = LoggerFactory.getLogger(UserIconUploadTransferTaskManager.class);

    private static UserIconUploadTransferTaskManager _instance;

    // this class is used by the service TransferQueuingService
    private UserIconUploadTransferTaskManager() {
        super("User Icon Upload", 1);
    }

    public void queueTasks() {
        // The loop runs in the result callback, so an empty list queues nothing.
        User.queryAllReadyForIconUpload().completeInBackground(new TaskResult<List<User>>() {
            @Override
            public void onResult(List<User> allWithOfflineOrMissingTransferState) {
                for (User user : allWithOfflineOrMissingTransferState) {
                    user.queueIconUploadTask();
                }
            }
        });
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance and one executor.
     */
    public synchronized static UserIconUploadTransferTaskManager getInstance() {
        if (_instance == null) {
            _instance = new UserIconUploadTransferTaskManager();
        }
        return _instance;
    }
}
