package co.prisator.marcopolo.features;

import co.prisator.hbmx.tasks.Task;
import co.prisator.marcopolo.MPHbmx;

/**
 * Final report for a run, sent with "TEST_COMPLETE" in place of a recipient phone. _runId is read
 * when the task runs.
 */
class CompleteSmsTask extends Task<Void> {
    final InvitesSentReceiver receiver;

    CompleteSmsTask(final InvitesSentReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public Void access() {
        // let the server know that we have finished sending invites.
        MPHbmx.getRestApi().notifyTestSmsSent(receiver.feature._runId, receiver.senderPhone, "TEST_COMPLETE");
        return null;
    }
}
