package co.prisator.hbmx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.time.Duration;

/**
 * HttpSessionIntf is an abstract interface to manage a persistent HTTP connection. These objects can have multiple simultaneous download
 * tasks in flight.
 */
@SuppressWarnings("ALL")
public interface HttpSessionIntf {

    /**
     * Executes a URL request and returns task
     *
     * @param url CaseSensitive HTTP request, include protocol (http:// or https:// ).
     * @param method String specifying the HTTP method.
     * @param additional_headers map of additional headers to add to the request
     * @param body RawBufferIntf representation of HTTP data to attach to the body of the
     * request. If body is nil, then the body is empty.
     * @param timeout Duration timeout for the request
     * @param callback Progress callback triggered from the progress updates
     *
     * @return HttpAsyncRequest object corresponding to the scheduled task. Return nullptr if the
     * request cannot be scheduled.
     */
    @Nullable
    HttpAsyncRequestIntf executeAsyncRequest(@NonNull String url, @NonNull String method, @NonNull java.util.HashMap<String,String> additional_headers, @Nullable RawBufferIntf body, @NonNull Duration timeout, @Nullable HttpProgressIntf callback);


    /**
     * Synchronous counterpart of executeAsyncRequest. It takes no callback and returns the
     * HttpResponse directly. The return is declared non-null, so failure is not signalled by null.
     */
    @NonNull
    HttpResponse executeRequest(@NonNull String url, @NonNull String method, @NonNull java.util.HashMap<String,String> additional_headers, @Nullable RawBufferIntf body, @NonNull Duration timeout);


    /**
     * Executes a file download request.
     *
     * @param url CaseSensitive HTTP URL for file download.
     * @param path_to_write Path of the file the download is written to.
     * @param byte_offset Byte offset at which the download starts.
     * @param expected_down_size Expected size of the download.
     * @param additional_headers map of additional headers to add to the request
     * @param timeout Duration timeout for the request
     * @param progressCallback Progress callback triggered from the progress updates
     *
     * @return HttpAsyncRequest object corresponding to the scheduled task. Return nullptr if the
     * request cannot be scheduled.
     */
    @Nullable
    HttpAsyncRequestIntf downloadAsync(@NonNull String url, @NonNull String path_to_write, int byte_offset, int expected_down_size, @NonNull java.util.HashMap<String,String> additional_headers, @NonNull Duration timeout, @Nullable HttpProgressIntf progressCallback);


    /**
     * Synchronous counterpart of downloadAsync. Unlike executeRequest, it still takes a progress
     * callback, which may be null. byte_offset and expected_down_size are ints, so offsets or
     * sizes above Integer.MAX_VALUE (about 2 GiB) cannot be expressed.
     */
    @NonNull
    HttpResponse downloadFile(@NonNull String url, @NonNull String path_to_write, int byte_offset, int expected_down_size, @NonNull java.util.HashMap<String,String> additional_headers, @NonNull Duration timeout, @Nullable HttpProgressIntf callback);


    /**
     * Cancels all HTTPTask related to this session.
     */
    void invalidateAndCancel();
}
