package co.prisator.hbmx;

import androidx.annotation.NonNull;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * HttpProgress provides the asynchronous callback interface for asynchronous HTTP requests.
 */
@SuppressWarnings("ALL")
public abstract class HttpProgressIntf {
    /**
     * Invoked to update status for upload requests.
     */
    public abstract void onSendComplete();

     /**
     * Invoked when the server returns a response to the request.
     *
      * @param httpResponse The body of the onResponse.
     */
    public abstract void onResponse(@NonNull HttpResponse httpResponse);

  /**
     * Invoked to update upload status for upload requests.
     *
     * @param bytes_sent bytes_sent indicates the number of bytes sent during updates.
     */
    public abstract void onProgress(int bytes_sent);

    /**
     * Invoked when the request has been completed.
     *
     * @param final_httpResponse Final body of the response
     */
    public abstract void onComplete(@NonNull HttpResponse final_httpResponse);

    /**
     * Java-side handle for a callback implemented in native code; every method forwards to native
     * code with the stored pointer.
     */
    public static final class CppProxy extends HttpProgressIntf
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Only native code creates these, since the constructor is private. A zero pointer is
         * rejected, so no proxy ever forwards to a missing object. Registration lets
         * NativeObjectManager free the native side once this proxy is unreachable.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Frees the native object behind a pointer; nothing in this class calls it directly.
         */
        public static native void nativeDestroy(long nativeRef);

        public void onSendComplete()
        {
            native_onSendComplete(this.nativeRef);
        }

        private native void native_onSendComplete(long _nativeRef);

        public void onResponse(HttpResponse httpResponse)
        {
            native_onResponse(this.nativeRef, httpResponse);
        }

        private native void native_onResponse(long _nativeRef, HttpResponse httpResponse);

        /**
         * bytes_sent is an int, so counts above Integer.MAX_VALUE cannot be passed through.
         */
        public void onProgress(int bytes_sent)
        {
            native_onProgress(this.nativeRef, bytes_sent);
        }

        private native void native_onProgress(long _nativeRef, int bytes_sent);

        public void onComplete(HttpResponse final_httpResponse)
        {
            native_onComplete(this.nativeRef, final_httpResponse);
        }

        private native void native_onComplete(long _nativeRef, HttpResponse final_httpResponse);
    }
}
