/*
 * Performs HTTP requests for one URI through a PlatformHttpSession whose OkHttp client gets its
 * idle timeout from each call's responseTimeout, running calls via FirebasePerfOkHttpClient.
 * downloadFile and executeRequest block the caller, while downloadAsync and executeAsyncRequest
 * enqueue a call and report through HttpProgressIntf: onResponse once headers arrive, onProgress
 * for each chunk written, then onComplete with the final HttpResponse. Downloads send a Range
 * header and stream the body into a file at the resume offset, and requests buffer the whole body
 * in memory. The async paths share _asyncCall, which allows one pending call at a time, and
 * _canceled, which cancel sets and every callback checks under the instance lock.
 */
package co.prisator.hbmx;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.http.PlatformHttpSession;
import co.prisator.hbmx.http.ProgressRequestBody;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpMethod;

import okio.ByteString;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each result carries the status code, the first value of each response header, an optional body
 * buffer, a byte count and a Status built from any exception, with a network-error fallback code.
 */
public final class PlatformHttpConnection implements HttpAsyncRequestIntf
{
    private static final Logger Log = LoggerFactory.getLogger(PlatformHttpConnection.class);

    /**
     * Static and shared by every connection; while false, the constructor upgrades http URIs to
     * https.
     */
    public static boolean allowHttp = false;

    private static final String GET = "GET";
    /**
     * The only host that keeps plain http when allowHttp is false.
     */
    private static final String marcoPoloStaticContentHost = "static.content.example";

    @NonNull private String _uri;
    @NonNull private final PlatformHttpSession _session;
    /**
     * Both schemes include the colon, so httpScheme is exactly five characters, matching the
     * substring(0,5) test in the constructor.
     */
    private static final String httpsScheme = "https:";
    private static final String httpScheme = "http:";

    /**
     * Read chunk size for downloadToFile, so each onProgress call reports at most 131072 bytes.
     */
    private static final int BUFFER_SIZE = 128 * 1024;

    public PlatformHttpConnection(@NonNull String uri, @NonNull PlatformHttpSession session)
    {
        _uri = uri;
        _session = session;

        // To enforce the use of HTTPS only, replace HTTP in the URI string
        if ((!allowHttp) && (uri.substring(0,5).toLowerCase().equals(httpScheme))) {
            Uri url = Uri.parse(_uri);

            if (!url.getHost().equalsIgnoreCase(marcoPoloStaticContentHost)) {
                Log.warn("Forcing unsupported http request to host {}", url.getHost());
                _uri = httpsScheme + _uri.substring(5);
            }
        }
    }

    @NonNull
    public HttpResponse downloadFile(@NonNull String path,
                                     int resumeBytes,
                                     int bytesToDownload, /* 0 means download whole file */
                                     @NonNull HashMap<String, String> requestHeaders,
                                     @NonNull Duration responseTimeout,
                                     @Nullable HttpProgressIntf callback)
    {
        // For example, resumeBytes 100 with bytesToDownload 50 gives "bytes=100-149". With
        // bytesToDownload 0 it gives the open range "bytes=100-".
        final String range = "bytes=" + resumeBytes + "-";
        // Logs only; the blocking request still runs on the calling thread.
        if(Hbmx.getInstance().getPlatform().isRunningOnMain()) {
            Log.error("HTTP on main thread");
        }
        // The Range header is written into the caller's map, so the map passed in is changed by
        // this call.
        requestHeaders.put("Range",
            bytesToDownload == 0 ? range : range + (resumeBytes + bytesToDownload - 1));
        // A cancel left over from an earlier async call does not stop this download.
        synchronized (this) {
            if (_asyncCall == null) {
                _canceled = false;
            }
        }
        Status status = null;
        HashMap<String, String> headers = new HashMap<>();
        int statusCode = 0;
        int bytesDownloaded = 0;
        ResponseBody body = null;

        try {
            // Executes synchronously on the calling thread; a status of 400 or above is not
            // thrown, it only skips the body.
            Response response =
                FirebasePerfOkHttpClient.execute(_session.getClientWithIdleTimeout(
                    responseTimeout.toMillis(), TimeUnit.MILLISECONDS
                ).newCall(
                    createRequest(_uri, GET, requestHeaders, null)));
            statusCode = response.code();
            addHeaders(response.headers(), headers);

            if (callback != null) {
                // The early callback carries the status and headers but no body and a zero byte
                // count.
                callback.onResponse(new HttpResponse(statusCode, headers, null, 0, null));
            }

            // On error, we don't callback progress.
            // StatusCode value and response data is returned on the final callback.
            if (statusCode < 400) {
                body = response.body();
                bytesDownloaded = downloadToFile(body.byteStream(), path, resumeBytes, callback);
            }

            // Closing the response also releases the body on the normal path; only the exception
            // path closes body on its own.
            response.close();
        } catch(Exception e)
        {
            // Any failure, from connecting to writing the file, ends here, and statusCode and
            // bytesDownloaded keep whatever was reached before the failure.
            status = new StatusException(e).setFallbackErrorCode(ErrorCode.NETWORK_ERROR).toStatus();
            if (body != null) {
                body.close();
            }
        }

        HttpResponse result = new HttpResponse(statusCode, headers, null, bytesDownloaded, status);

        if (callback != null) {
            // onComplete is called whether or not the request succeeded, and cancel does not
            // suppress it on this blocking path.
            callback.onComplete(result);
        }

        return result;
    }

    public void downloadAsync(@NonNull String path,
                              int resumeBytes,
                              int bytesToDownload,
                              @NonNull HashMap<String, String> requestHeaders,
                              @NonNull Duration responseTimeout,
                              @Nullable HttpProgressIntf callback)
    {
        if(Hbmx.getInstance().getPlatform().isRunningOnMain()) {
            Log.error("HTTP on main thread");
        }
        // Runs on an OkHttp thread after enqueue; both branches clear _asyncCall when they finish
        // so the next async call can start.
        Callback responseCallback = new Callback()
        {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e)
            {
                if (callback != null) {
                    Status status = new StatusException(e).setFallbackErrorCode(ErrorCode.NETWORK_ERROR).toStatus();
                    HttpResponse result = new HttpResponse(0, new HashMap<>(), null, 0, status);
                    synchronized (PlatformHttpConnection.this) {
                        // A canceled call still reaches onFailure, but the caller hears nothing
                        // once cancel has run.
                        if (!_canceled) {
                            callback.onComplete(result);
                        }
                    }
                }
                _asyncCall = null;
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response)
            {
                Status status = null;
                HashMap<String, String> headers = new HashMap<>();
                int statusCode = 0;
                int bytesDownloaded = 0;
                ResponseBody body = null;

                try {
                    // A canceled call is closed without reading the
                    // body.
                    if (_canceled) {
                        response.close();
                        _asyncCall = null;
                        return;
                    }

                    statusCode = response.code();
                    addHeaders(response.headers(), headers);
                    synchronized (PlatformHttpConnection.this) {
                        if (!_canceled && callback != null) {
                            HttpResponse partialResult = new HttpResponse(statusCode, headers, null, 0, null);
                            callback.onResponse(partialResult);
                        }
                    }

                    // On error, we don't callback progress.
                    // StatusCode value and response data is returned on the final callback.
                    if (statusCode < 400) {
                        // Put in this try-catch to avoid leakage of body
                        // if an exceptions is thrown.
                        body = response.body();
                        if (body != null) {
                            // The file is written on the OkHttp callback thread, and a cancel
                            // during the loop stops it after the current read.
                            bytesDownloaded = downloadToFile(body.byteStream(), path, resumeBytes, callback);
                        }
                    }

                    response.close();
                } catch (Exception e) {
                    status = new StatusException(e).setFallbackErrorCode(ErrorCode.NETWORK_ERROR).toStatus();
                    // A failure after a 2xx status reports status code 0, so the caller treats it
                    // as a failure rather than a success with an error attached; 4xx and 5xx codes
                    // are kept.
                    if (statusCode >= 200 && statusCode <= 299) {
                        // Successful responses do not report errors.
                        statusCode = 0;
                    }
                }

                if (body != null) {
                    body.close();
                }

                // The request complete (w/o error, mostly)
                HttpResponse finalResult =
                    new HttpResponse(statusCode, headers, null, bytesDownloaded, status);
                synchronized (PlatformHttpConnection.this) {
                    if (!_canceled && callback != null) {
                        callback.onComplete(finalResult);
                    }
                }
                _asyncCall = null;
            }
        };

        // Same range rule as downloadFile, and it is also written into the caller's map.
        final String range = "bytes=" + resumeBytes + "-";
        requestHeaders.put("Range",
            bytesToDownload == 0 ? range : range + (resumeBytes + bytesToDownload - 1));

        try {
            // A second async call on the same connection while one is pending fails here, and the
            // catch reports it to the callback with status code 0.
            if (_asyncCall != null) {
                throw new IllegalStateException("Async call already in progress");
            }
            OkHttpClient client =
                _session.getClientWithIdleTimeout(responseTimeout.toMillis(), TimeUnit.MILLISECONDS);
            Request request = createRequest(_uri, GET, requestHeaders, null);
            // Cleared before the call is enqueued so that a cancel from an earlier call cannot
            // silence this one.
            synchronized (this) {
                _canceled = false;
            }
            _asyncCall = client.newCall(request);
            FirebasePerfOkHttpClient.enqueue(_asyncCall, responseCallback);
        } catch (Exception e) {
            if (callback != null) {
                Status status = new StatusException(e).setFallbackErrorCode(ErrorCode.NETWORK_ERROR).toStatus();
                HashMap<String, String> headers = new HashMap<>();
                HttpResponse result = new HttpResponse(0, headers, null, 0, status);
                synchronized (this) {
                    if (!_canceled) {
                        callback.onComplete(result);
                    }
                }
            }
        }
    }

    @NonNull
    public HttpResponse executeRequest(@NonNull String method,
                                       @NonNull HashMap<String, String> requestHeaders,
                                       @Nullable PlatformBuffer body,
                                       @NonNull Duration responseTimeout)
    {
        if(Hbmx.getInstance().getPlatform().isRunningOnMain()) {
            Log.error("HTTP on main thread");
        }
        Status status = null;
        HashMap<String, String> headers = new HashMap<>();
        int statusCode = 0;
        PlatformBuffer responseData = null;
        ResponseBody responseBody = null;

        try {
            OkHttpClient client = _session.getClientWithIdleTimeout(
                responseTimeout.toMillis(), TimeUnit.MILLISECONDS
            );

            RequestBody requestBody = null;
            // Per OkHttp, methods such as POST that need a body get an empty one when none is
            // given, methods that merely permit a body get one only when supplied, and GET or HEAD
            // get none.
            if ((HttpMethod.requiresRequestBody(method)) ||
                ((HttpMethod.permitsRequestBody(method)) && (body != null))) {

                // The request body is sent without a media type.
                requestBody = RequestBody.create(
                    null,
                    body == null ? ByteString.EMPTY : ByteString.of(body.getByteBuffer()));
            }

            Response response =
                FirebasePerfOkHttpClient.execute(
                    client.newCall(createRequest(_uri, method, requestHeaders, requestBody)));

            statusCode = response.code();
            addHeaders(response.headers(), headers);

            // Put in this try-catch to avoid leakage of body
            // if an exceptions is thrown.
            responseBody = response.body();
            if (responseBody != null) {
                // bytes() reads the entire response into memory, and the PlatformBuffer is sized
                // to exactly that length.
                byte[] httpResponseBodyBytes = responseBody.bytes();
                responseData = new PlatformBuffer(httpResponseBodyBytes.length);
                responseData.getByteBuffer().put(httpResponseBodyBytes);

                responseBody.close();
                responseBody = null;
            }
        } catch(Exception e)
        {
            Log.info("HTTP request (" + method + ") failed: " + e);
            status = new StatusException(e).setFallbackErrorCode(ErrorCode.NETWORK_ERROR).toStatus();

            // A failure after a 2xx status is reported with status code 0, while other codes stay
            // so the caller can still see them.
            if (statusCode < 200 || statusCode > 299) {
                // Non-successful responses carry a status code and data (if returned)
            } else {
                // Successful responses do not report errors.
                statusCode = 0;
            }

            if (responseBody != null) {
                responseBody.close();
                responseBody = null;
            }
        }

        // bytesDownloaded is always 0 here; the payload size is the length of responseData.
        return new HttpResponse(statusCode, headers, responseData, 0, status);
    }

    public void executeAsyncRequest(@NonNull String method,
                                    @NonNull HashMap<String, String> requestHeaders,
                                    @Nullable PlatformBuffer body,
                                    @NonNull Duration responseTimeout,
                                    @Nullable HttpProgressIntf callback)
    {
        Callback responseCallback = new Callback()
        {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e)
            {
                if (callback != null) {
                    Status status = new StatusException(e).setFallbackErrorCode(ErrorCode.NETWORK_ERROR).toStatus();
                    HttpResponse result = new HttpResponse(0, new HashMap<>(), null, 0, status);
                    synchronized (PlatformHttpConnection.this) {
                        if (!_canceled) {
                            callback.onComplete(result);
                        }
                    }
                }
                _asyncCall = null;
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response)
            {
                Status status = null;
                HashMap<String, String> headers = new HashMap<>();
                int statusCode = 0;
                PlatformBuffer responseData = null;
                ResponseBody responseBody = null;

                // With no callback there is nobody to report to, so the response is closed unread
                // and the slot is freed.
                if (callback == null || _canceled) {
                    response.close();
                    _asyncCall = null;
                    return;
                }

                try {
                    statusCode = response.code();
                    addHeaders(response.headers(), headers);
                    synchronized (PlatformHttpConnection.this) {
                        if (!_canceled) {
                            HttpResponse partialResult = new HttpResponse(statusCode, headers, null, 0, null);
                            callback.onResponse(partialResult);
                        }
                    }

                    // Put in this try-catch to avoid leakage of body
                    // if an exceptions is thrown.
                    responseBody = response.body();
                    if (responseBody != null) {
                        byte[] httpResponseBodyBytes = responseBody.bytes();
                        responseData = new PlatformBuffer(httpResponseBodyBytes.length);
                        responseData.getByteBuffer().put(httpResponseBodyBytes);

                        responseBody.close();
                        responseBody = null;
                    }
                } catch (Exception e) {
                    status = new StatusException(e).setFallbackErrorCode(ErrorCode.NETWORK_ERROR).toStatus();
                    if (statusCode >= 200 && statusCode <= 299) {
                        // Successful responses do not report errors.
                        statusCode = 0;
                    }
                }

                if (responseBody != null) {
                    responseBody.close();
                }

                // The request complete (w/o error, mostly)
                HttpResponse finalResult =
                    new HttpResponse(statusCode, headers, responseData, 0, status);
                synchronized (PlatformHttpConnection.this) {
                    if (!_canceled) {
                        callback.onComplete(finalResult);
                    }
                }
                _asyncCall = null;
            }
        };

        try {
            if (_asyncCall != null) {
                throw new IllegalStateException("Async call already in progress");
            }
            OkHttpClient client =
                _session.getClientWithIdleTimeout(responseTimeout.toMillis(), TimeUnit.MILLISECONDS);
            // The body is always wrapped, an empty one when null, and handed to
            // ProgressRequestBody together with the callback; for GET createRequest does not use
            // it.
            ByteString bodyAsByteString = (body != null) ? ByteString.of(body.getByteBuffer()) : ByteString.EMPTY;
            ProgressRequestBody progressBody =
                new ProgressRequestBody(RequestBody.create(null, bodyAsByteString), callback);
            Request request = createRequest(_uri, method, requestHeaders, progressBody);
            synchronized (this) {
                _canceled = false;
            }
            _asyncCall = client.newCall(request);
            FirebasePerfOkHttpClient.enqueue(_asyncCall, responseCallback);
        } catch (Exception e) {
            if (callback != null) {
                Status status = new StatusException(e).setFallbackErrorCode(ErrorCode.NETWORK_ERROR).toStatus();
                HashMap<String, String> headers = new HashMap<>();
                HttpResponse result = new HttpResponse(0, headers, null, 0, status);
                synchronized (this) {
                    if (!_canceled) {
                        callback.onComplete(result);
                    }
                }
            }
        }
    }

    @NonNull
    private static Request createRequest(@NonNull String uri,
                                         @NonNull String method,
                                         @Nullable HashMap<String, String> requestHeaders,
                                         @Nullable RequestBody requestBody)
    {
        Request.Builder builder = new Request.Builder().url(uri);
        // GET takes no body, so a requestBody passed with GET is ignored.
        if (method.equals(GET)) {
            builder = builder.get();
        } else {
            builder = builder.method(method, requestBody);
        }

        if (requestHeaders != null) {
            // Headers.of replaces any headers on the builder with exactly the caller's map; a null
            // map leaves the request without headers.
            builder = builder.headers(Headers.of(requestHeaders));
        }
        return builder.build();
    }

    private int downloadToFile(@NonNull InputStream stream, @NonNull String path, long resumeBytes,
                               @Nullable HttpProgressIntf callback) throws Exception
    {
        int totalRead = 0;
        int read;
        byte[] buffer = new byte[BUFFER_SIZE];
        File file = new File(path);
        // The file is opened for append and then cut to resumeBytes, so data past the resume point
        // from an earlier attempt is dropped. For example, a 150 byte file with resumeBytes 100 is
        // cut to 100 bytes and new data continues from byte 100.
        FileOutputStream output = new FileOutputStream(file, true);

        // This assumes HTTP is specifying the same byte range for resume
        output.getChannel().truncate(resumeBytes);
        output.getChannel().position(resumeBytes);
        try {
            while (true) {
                read = stream.read(buffer);
                synchronized (this) {
                    // The cancel check comes after the read, so a chunk read when cancel arrives
                    // is discarded, not written.
                    if (_canceled || read == -1) {
                        break;
                    }
                }
                output.write(buffer, 0, read);
                if (callback != null) {
                    synchronized (this) {
                        if (!_canceled) {
                            // Each progress call gets the size of one chunk, not a running total.
                            callback.onProgress(read);
                        }
                    }
                }
                // The total counts only bytes written by this call, not the resumeBytes already on
                // disk.
                totalRead += read;
            }
        } finally {
            // Both streams are closed even when a read or write throws, and the exception then
            // passes to the caller.
            stream.close();
            output.close();
        }

        return totalRead;
    }

    private static void addHeaders(@NonNull Headers srcHeaders, @NonNull HashMap<String, String> destHeaders)
    {
        for (String name : srcHeaders.names()) {
            // Only the first value of each header name is kept, so when a response repeats a
            // header, later values are lost.
            destHeaders.put(name, srcHeaders.values(name).get(0));
        }
    }

    /**
     * Non-null from enqueue until that call's callback finishes; while set, further async calls
     * are refused.
     */
    private Call _asyncCall = null;
    /**
     * Once set, it silences every later callback and stops a download loop; each new async call
     * resets it before it is enqueued.
     */
    private boolean _canceled = false;

    @Override
    public void cancel() {
        // Nothing happens when no async call is pending, so a blocking downloadFile running alone
        // cannot be stopped by cancel.
        Call call = _asyncCall;
        if (call != null) {
            synchronized (this) {
                _canceled = true;
            }
            call.cancel();
        }
    }
}
