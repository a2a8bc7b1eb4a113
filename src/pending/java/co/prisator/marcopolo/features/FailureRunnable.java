/*
 * SendTask hands this to ActivityUtils.runOnUiThread when no test numbers come back. It hides the
 * progress indicator, then shows an alert that appends the given error text.
 */
package co.prisator.marcopolo.features;

import co.prisator.marcopolo.ui.widgets.DialogBuilder;

class FailureRunnable implements Runnable {
    final SendTask sendTask;
    final String error;

    FailureRunnable(final SendTask sendTask, final String error) {
        this.sendTask = sendTask;
        this.error = error;
    }

    @Override
    public void run() {
        sendTask.feature.hideProgress();
        DialogBuilder.showAlert("Client SMS Test", "Failed to run test. " + error);
    }
}
