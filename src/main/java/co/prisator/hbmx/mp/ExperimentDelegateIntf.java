/*
 * Callback with one method, onAssignmentChange, of the type that ExperimentIntf.setDelegate
 * accepts.
 */
package co.prisator.hbmx.mp;

public interface ExperimentDelegateIntf {
    void onAssignmentChange();
}
