/*
 * Caption player whose work happens in native code: create is a native factory, and CppProxy is a
 * Java object holding a native handle, with each override forwarding its arguments to a private
 * native method that takes that handle first. The setters pass transcripts (SRT, SRT content or
 * JSON), a closed-captioning sink, an enabled flag and a playback position straight through. The
 * Java side keeps no caption state and checks no call order; the only state it owns is the handle
 * and the destroyed flag.
 */
package co.prisator.hbmx;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class CaptionPlayerIntf {

    public abstract void setIsEnabled(boolean enabled);

    public abstract void setTranscriptSrt(String transcript);

    public abstract void setTranscriptSrtContent(String content);

    public abstract void setTranscriptJson(String json);

    public abstract void setClosedCaptioningIntf(VideoPlayerClosedCaptioningIntf closedCaptioning);

    public abstract void setPosition(double position);

    public static native CaptionPlayerIntf create();

    public static final class CppProxy extends CaptionPlayerIntf
    {
        /**
         * Native handle fixed at construction; the constructor rejects zero, so every proxy
         * carries a non-zero value, and each forwarding method passes it unchanged.
         */
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            // Atomic swap: the first caller sees false and releases the handle, and every later
            // call sees true and does nothing, including finalize after an explicit destroy.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            // Releases the handle when the owner never called destroy; the flag keeps
            // nativeDestroy from running twice.
            destroy();
            super.finalize();
        }

        @Override
        public void setIsEnabled(boolean enabled)
        {
            native_setIsEnabled(this.nativeRef, enabled);
        }
        private native void native_setIsEnabled(long _nativeRef, boolean enabled);

        @Override
        public void setTranscriptSrt(String transcript)
        {
            native_setTranscriptSrt(this.nativeRef, transcript);
        }
        private native void native_setTranscriptSrt(long _nativeRef, String transcript);

        @Override
        public void setTranscriptSrtContent(String content)
        {
            native_setTranscriptSrtContent(this.nativeRef, content);
        }
        private native void native_setTranscriptSrtContent(long _nativeRef, String content);

        @Override
        public void setTranscriptJson(String json)
        {
            native_setTranscriptJson(this.nativeRef, json);
        }
        private native void native_setTranscriptJson(long _nativeRef, String json);

        @Override
        public void setClosedCaptioningIntf(VideoPlayerClosedCaptioningIntf closedCaptioning)
        {
            native_setClosedCaptioningIntf(this.nativeRef, closedCaptioning);
        }
        private native void native_setClosedCaptioningIntf(long _nativeRef, VideoPlayerClosedCaptioningIntf closedCaptioning);

        @Override
        public void setPosition(double position)
        {
            native_setPosition(this.nativeRef, position);
        }
        private native void native_setPosition(long _nativeRef, double position);
    }
}
