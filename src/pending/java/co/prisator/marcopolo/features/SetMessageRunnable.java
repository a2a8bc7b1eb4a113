/*
 * Writes the message, with its replaced run ID, back into the activity's message box; SendTask
 * posts it to the UI thread.
 */
package co.prisator.marcopolo.features;

class SetMessageRunnable implements Runnable {
    final SendTask sendTask;
    final String message;

    SetMessageRunnable(final SendTask sendTask, final String message) {
        this.sendTask = sendTask;
        this.message = message;
    }

    @Override
    public void run() {
        sendTask.feature._msg.setText(message);
    }
}
