/*
 * Task that tells the REST API one test SMS went out. It passes the ID parsed from the sent
 * message, the receiver's sender phone and the recipient phone, and InvitesSentReceiver submits
 * one per progress broadcast.
 */
package co.prisator.marcopolo.features;

import co.prisator.hbmx.tasks.Task;
import co.prisator.marcopolo.MPHbmx;

class SendProgressTask extends Task<Void> {
    final InvitesSentReceiver receiver;
    final String runId;
    final String recipientPhone;

    SendProgressTask(final InvitesSentReceiver receiver,
                     final String runId,
                     final String recipientPhone) {
        this.receiver = receiver;
        this.runId = runId;
        this.recipientPhone = recipientPhone;
    }

    @Override
    public Void access() {
        MPHbmx.getRestApi().notifyTestSmsSent(runId, receiver.senderPhone, recipientPhone);
        return null;
    }
}
