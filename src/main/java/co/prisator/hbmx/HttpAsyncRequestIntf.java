package co.prisator.hbmx;

/**
 * HttpAsyncRequest represents an asynchronous HTTP request.
 * Status updates and the result of the request are returned via the HttpProgress callback.
 */
@SuppressWarnings("ALL")
public interface HttpAsyncRequestIntf {
    /**
     * Cancels the asynchronous request
     */
    void cancel();
}
