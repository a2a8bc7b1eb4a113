/*
 * Android IntentService that, on each start, initializes the application and then has the
 * conversation and user icon managers queue their pending uploads.
 */
package co.prisator.marcopolo.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.tasks.ConversationIconUploadTransferTaskManager;
import co.prisator.marcopolo.tasks.UserIconUploadTransferTaskManager;

public class TransferQueuingService extends IntentService {

    // must have a default constructor
    public TransferQueuingService() {
        super("TransferQueuingService");
    }

    // queue pending conversation and user icon uploads
    @Override
    protected void onHandleIntent(final Intent intent) {
        // Initializes the application before either manager is asked for work. Nothing in the
        // incoming intent is read.
        MPApplication.getInstance().initializeApp();
        ConversationIconUploadTransferTaskManager.getInstance().queueTasks();
        UserIconUploadTransferTaskManager.getInstance().queueTasks();
    }

    public static void run(Context context) {
        // Explicit intent with no extras. onHandleIntent then runs later on the service's worker
        // thread.
        Intent i = new Intent(context, TransferQueuingService.class);
        context.startService(i);
    }
}
