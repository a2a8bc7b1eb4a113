/*
 * Lazily created singleton that owns a one-thread executor named "Conversation Icon Upload". When
 * queueTasks is called, it queries in the background for conversations ready for icon upload and
 * asks each one to queue its own upload task.
 */
package co.prisator.marcopolo.tasks;

import java.util.List;

import co.prisator.hbmx.tasks.TaskResult;
import co.prisator.marcopolo.models.Conversation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConversationIconUploadTransferTaskManager extends TransferTaskManager {

    private static final Logger Log = LoggerFactory.getLogger(ConversationIconUploadTransferTaskManager.class);

    private static ConversationIconUploadTransferTaskManager _instance;

    // this class is used by the service TransferQueuingService
    private ConversationIconUploadTransferTaskManager() {
        super("Conversation Icon Upload", 1);
    }

    public void queueTasks() {
        // The loop runs in the result callback, so an empty list queues nothing.
        Conversation.queryAllReadyForIconUpload().completeInBackground(new TaskResult<List<Conversation>>() {
            @Override
            public void onResult(List<Conversation> allWithOfflineOrMissingTransferState) {
                for (Conversation conversation : allWithOfflineOrMissingTransferState) {
                    conversation.queueIconUploadTask();
                }
            }
        });
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance and one executor.
     */
    public synchronized static ConversationIconUploadTransferTaskManager getInstance() {
        if (_instance == null) {
            _instance = new ConversationIconUploadTransferTaskManager();
        }
        return _instance;
    }
}
