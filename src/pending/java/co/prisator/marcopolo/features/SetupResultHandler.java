/*
 * Applies SetupTask's two-element result. Index 0 fills the message box, and index 1, the parsed
 * invite ID, becomes the run ID.
 */
package co.prisator.marcopolo.features;

import co.prisator.hbmx.tasks.TaskResult;

class SetupResultHandler extends TaskResult<String[]> {
    final TestClientSmsFeature feature;

    SetupResultHandler(final TestClientSmsFeature feature) {
        this.feature = feature;
    }

    @Override
    public void onResult(final String[] result) {
        feature._msg.setText(result[0]);
        feature._runId = result[1];
    }
}
