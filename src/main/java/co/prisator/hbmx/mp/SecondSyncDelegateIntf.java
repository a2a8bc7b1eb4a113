/*
 * Callback registered through SecondOpsIntf.addSyncDelegate and told whether a sync succeeded.
 */
package co.prisator.hbmx.mp;

public interface SecondSyncDelegateIntf {

    void onSyncComplete(boolean didSucceed);
}
