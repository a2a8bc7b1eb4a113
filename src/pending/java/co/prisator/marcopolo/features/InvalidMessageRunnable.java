/*
 * SendTask hands this to ActivityUtils.runOnUiThread when the message has no slash-prefixed invite
 * ID. It hides progress and shows an alert that quotes the rejected message after the format hint.
 */
package co.prisator.marcopolo.features;

import co.prisator.marcopolo.ui.widgets.DialogBuilder;

class InvalidMessageRunnable implements Runnable {
    final SendTask sendTask;
    final String message;

    InvalidMessageRunnable(final SendTask sendTask, final String message) {
        this.sendTask = sendTask;
        this.message = message;
    }

    @Override
    public void run() {
        sendTask.feature.hideProgress();
        DialogBuilder.showAlert(
                "Invalid Message",
                "Invalid message format. Message must end with /{run_id} " + message);
    }
}
