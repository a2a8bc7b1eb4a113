/*
 * Error callback handed to Mp4WriterIntf.initialize; onError delivers a Status.
 */
package co.prisator.hbmx;

public interface Mp4WriterDelegateIntf {
    void onError(Status pError);
}
