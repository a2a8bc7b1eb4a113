/*
 * Makes a HardwareCodec encoder take its frames from GL rendering instead of byte buffers.
 * configureCodec runs first and creates the codec's input Surface. makeActiveOnThread then builds
 * an EGL context and a window surface on that Surface on the video encoder thread. Each frame
 * drawn there is handed to the codec by queueSample through a buffer swap. getNextInputBuffer only
 * signals readiness, and cleanup tears down the EGL objects before the Surface and the inherited
 * codec state.
 */
package co.prisator.marcopolo.video.codec;

import android.media.MediaCodec;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;

import co.prisator.marcopolo.ui.widgets.GLSurfaceView;
import co.prisator.marcopolo.ui.widgets.GLTextureView;
import co.prisator.marcopolo.video.recorder.RecordingSession;

import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hardware video encoder fed through its input Surface: each frame is drawn with GL onto the
 * codec's own surface and handed over by swapping buffers, so no input buffers are used. The GL
 * context is made current on the encoder thread by makeActiveOnThread, sharing the camera
 * preview's context when one is current there.
 */
public class SurfaceEncoder extends HardwareCodec {
    private static final Logger Log = LoggerFactory.getLogger(SurfaceEncoder.class);
    /**
     * Config attribute that asks EGL for a config whose surfaces a video encoder can consume.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    /**
     * Returned by getNextInputBuffer to say the surface is ready for the next frame.
     */
    private static final ByteBuffer SURFACE_READY = ByteBuffer.allocate(0);

    private final RecordingSession _recordingSession;
    private EGLDisplay _eglDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext _eglContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface _eglSurface = EGL14.EGL_NO_SURFACE;

    public SurfaceEncoder(final RecordingSession recordingSession) {
        _recordingSession = recordingSession;
        setIsEncoder(true);
    }

    @Override
    public void configureCodec() {
        _codec.configure(_format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // createInputSurface has to come after configure and before the codec starts.
        _surface = _codec.createInputSurface();
    }

    public void makeActiveOnThread(final GLSurfaceView.EGL14ContextWrapper contextWrapper) {
        // The preview's context lock is held for the whole setup, including the read of the
        // current context that gets shared.
        synchronized (contextWrapper.getContextLock()) {
            makeActive();
        }
    }

    public void makeActiveOnThread(final GLTextureView.EGL14ContextWrapper contextWrapper) {
        synchronized (contextWrapper.getContextLock()) {
            makeActive();
        }
    }

    private void makeActive() {
        _recordingSession.assertOnVideoEncoderThread();
        // Read before anything here changes the current context, so that a preview context current
        // on this thread becomes the share context and its textures can be used by the encoder.
        final EGLContext sharedContext = EGL14.eglGetCurrentContext();

        _eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        final int[] version = new int[2];
        if (!EGL14.eglInitialize(_eglDisplay, version, 0, version, 1)) {
            throw new IllegalStateException("eglInitialize failed");
        }

        final int[] configAttributes = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE
        };
        final EGLConfig[] configs = new EGLConfig[1];
        final int[] configCount = new int[1];
        // Only the first matching config is requested, and it serves for both the context and the
        // window surface.
        if (!EGL14.eglChooseConfig(_eglDisplay, configAttributes, 0, configs, 0, 1, configCount, 0) || configCount[0] == 0) {
            throw new IllegalStateException("no recordable EGL config");
        }

        final int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        _eglContext = EGL14.eglCreateContext(_eglDisplay, configs[0],
                sharedContext != null ? sharedContext : EGL14.EGL_NO_CONTEXT, contextAttributes, 0);

        final int[] surfaceAttributes = {EGL14.EGL_NONE};
        // The window surface wraps the codec's input Surface, so each swap on it delivers a frame
        // to the encoder.
        _eglSurface = EGL14.eglCreateWindowSurface(_eglDisplay, configs[0], _surface, surfaceAttributes, 0);
        if (!EGL14.eglMakeCurrent(_eglDisplay, _eglSurface, _eglSurface, _eglContext)) {
            throw new IllegalStateException("eglMakeCurrent failed");
        }
        Log.debug("Surface encoder active on its thread");
    }

    @Override
    public ByteBuffer getNextInputBuffer(final long timeout) {
        // The zero-length sentinel is returned without waiting, whatever the timeout; null means
        // the codec has not started or no EGL surface exists.
        return _started && _eglSurface != EGL14.EGL_NO_SURFACE ? SURFACE_READY : null;
    }

    /**
     * Hands the frame just drawn to the codec, stamped with its presentation time.
     */
    @Override
    public void queueSample(final int sampleSize, final long presentationTimeUs, final int flags) {
        // EGL takes nanoseconds, so 33,333 µs becomes 33,333,000 ns. The stamp has to be set
        // before the swap that submits the frame. sampleSize and flags are not used.
        EGLExt.eglPresentationTimeANDROID(_eglDisplay, _eglSurface, presentationTimeUs * 1000);
        EGL14.eglSwapBuffers(_eglDisplay, _eglSurface);
    }

    @Override
    public void reportEndOfStream() {
        _endOfStream = true;
        // With surface input, end of stream cannot be queued as a buffer, so the codec is told
        // directly.
        _codec.signalEndOfInputStream();
    }

    @Override
    public void cleanup() {
        if (_eglDisplay != EGL14.EGL_NO_DISPLAY) {
            // Nothing is left current before the surface and context are destroyed, and the
            // handles are reset so a second cleanup skips this block.
            EGL14.eglMakeCurrent(_eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(_eglDisplay, _eglSurface);
            EGL14.eglDestroyContext(_eglDisplay, _eglContext);
            _eglDisplay = EGL14.EGL_NO_DISPLAY;
            _eglContext = EGL14.EGL_NO_CONTEXT;
            _eglSurface = EGL14.EGL_NO_SURFACE;
        }
        if (_surface != null) {
            _surface.release();
        }
        super.cleanup();
    }
}
