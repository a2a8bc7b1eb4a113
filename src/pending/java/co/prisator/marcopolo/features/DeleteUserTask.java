/*
 * Task that deletes the current user through the user manager. The activity's onDestroy submits it
 * when a test user was registered.
 */
package co.prisator.marcopolo.features;

import co.prisator.hbmx.tasks.Task;
import co.prisator.marcopolo.MPHbmx;

class DeleteUserTask extends Task<Void> {
    final TestClientSmsFeature feature;

    DeleteUserTask(final TestClientSmsFeature feature) {
        this.feature = feature;
    }

    @Override
    public Void access() {
        MPHbmx.getUserManager().deleteUser();
        return null;
    }
}
