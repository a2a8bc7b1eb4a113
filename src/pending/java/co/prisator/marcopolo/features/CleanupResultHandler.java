/*
 * Runs the activity's cleanup once a send task delivers its result. The returned string itself is
 * ignored.
 */
package co.prisator.marcopolo.features;

import co.prisator.hbmx.tasks.TaskResult;

class CleanupResultHandler extends TaskResult<String> {
    final TestClientSmsFeature feature;

    CleanupResultHandler(final TestClientSmsFeature feature) {
        this.feature = feature;
    }

    @Override
    public void onResult(final String result) {
        feature.cleanup();
    }
}
