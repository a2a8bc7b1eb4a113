/*
 * Click handler for the completion alert's OK button. Pressing it clears the invite override
 * preferences through the activity's cleanup.
 */
package co.prisator.marcopolo.features;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener {
    final InvitesSentReceiver receiver;

    DialogOkListener(final InvitesSentReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        receiver.feature.cleanup();
    }
}
