package co.prisator.hbmx.http;

import co.prisator.hbmx.HttpProgressIntf;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wraps another request body and counts bytes as they pass to the network sink, so upload progress
 * can be reported without changing the wrapped body.
 */
public class ProgressRequestBody extends RequestBody {
    private static final Logger Log = LoggerFactory.getLogger(ProgressRequestBody.class);
    private final RequestBody _requestBody;
    private final HttpProgressIntf _progress;
    private long _totalBytesSent;

    public ProgressRequestBody(final RequestBody requestBody, final HttpProgressIntf progress) { // NO_UCD (use default)
        _requestBody = requestBody;
        _progress = progress;
    }

    @Override
    public MediaType contentType() {
        return _requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return _requestBody.contentLength();
    }

    @Override
    public void writeTo(final BufferedSink sink) throws IOException {
        // The counting sink is buffered, so the flush below is needed to push the last bytes
        // through it before writeTo returns.
        _totalBytesSent = 0;
        final BufferedSink child = Okio.buffer(new ProgressForwardingSink(sink));
        _requestBody.writeTo(child);
        child.flush();
        if (_progress != null && _requestBody.contentLength() < 0) {
            _progress.onSendComplete();
        }
    }

    public class ProgressForwardingSink extends ForwardingSink {
        public ProgressForwardingSink(final Sink delegate) { // NO_UCD (use default)
            super(delegate);
        }

        @Override
        public void write(final Buffer source, final long byteCount) throws IOException {
            super.write(source, byteCount);
            // The total lives on the outer body and is reset at the start of each writeTo call.
            _totalBytesSent += byteCount;

            if (_progress != null) {
                // Reports the size of this chunk, not the running total; the cast assumes one
                // chunk fits in an int.
                _progress.onProgress((int)(byteCount));

                // Report completion once the whole body has been written
                final long length = _requestBody.contentLength();
                if (_totalBytesSent >= length && _totalBytesSent - byteCount < length) {
                    // Fires only on the write that first reaches the length; an unknown length
                    // (-1) is reported from writeTo instead.
                    _progress.onSendComplete();
                }
            }
        }
    }
}
