/*
 * The constructor sets up EGL on the default display in a fixed order: it initializes the display,
 * picks a recordable 8-bit RGB OpenGL ES 2 config, then creates a context and a window surface on
 * the given Surface. It throws RuntimeException at the first step that fails. Callers make it
 * current on the drawing thread, set each frame's time and then swap, and release tears everything
 * down, including the Surface.
 */
package co.prisator.marcopolo.video.androidtranscoder.engine;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * An EGL context of its own whose window surface is an encoder's input Surface: what is drawn
 * while it is current becomes the encoder's next frame at swapBuffers, stamped with the
 * presentation time set before.
 */
public class InputSurface {
    /**
     * Attribute from the Android EGL extension that asks for a config whose surfaces a video
     * encoder can take as input.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    private EGLDisplay _display = EGL14.EGL_NO_DISPLAY;
    private EGLContext _context = EGL14.EGL_NO_CONTEXT;
    private EGLSurface _eglSurface = EGL14.EGL_NO_SURFACE;
    private final Surface _surface;

    public InputSurface(Surface surface) {
        _surface = surface;
        _display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (_display == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("No EGL display");
        }
        int[] version = new int[2];
        // Writes the major and minor EGL version into version[0] and version[1].
        if (!EGL14.eglInitialize(_display, version, 0, version, 1)) {
            throw new RuntimeException("EGL could not be initialized");
        }
        int[] configAttributes = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Asks for at most one matching config; a call that succeeds with a count of 0 found none,
        // so both outcomes throw.
        if (!EGL14.eglChooseConfig(_display, configAttributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            throw new RuntimeException("No recordable EGL config");
        }
        int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        _context = EGL14.eglCreateContext(_display, configs[0], EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
        if (_context == EGL14.EGL_NO_CONTEXT) {
            throw new RuntimeException("EGL context could not be created");
        }
        int[] surfaceAttributes = {EGL14.EGL_NONE};
        _eglSurface = EGL14.eglCreateWindowSurface(_display, configs[0], _surface, surfaceAttributes, 0);
        if (_eglSurface == EGL14.EGL_NO_SURFACE) {
            throw new RuntimeException("EGL window surface could not be created");
        }
    }

    /**
     * EGL binds a context to the calling thread, so this must run on the thread that draws and
     * swaps.
     */
    public void makeCurrent() {
        if (!EGL14.eglMakeCurrent(_display, _eglSurface, _eglSurface, _context)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
    }

    /**
     * Reports failure as false instead of throwing.
     */
    public boolean swapBuffers() {
        return EGL14.eglSwapBuffers(_display, _eglSurface);
    }

    /**
     * The time is in nanoseconds and must be set before swapBuffers, which submits the frame it
     * stamps.
     */
    public void setPresentationTime(long nanoseconds) {
        EGLExt.eglPresentationTimeANDROID(_display, _eglSurface, nanoseconds);
    }

    /**
     * Unbinds the context and surface before destroying them; the EGL part runs only while a
     * display is held, and the display is reset below. The Surface given to the constructor is
     * released here too, so this object owns it.
     */
    public void release() {
        if (_display != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(_display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(_display, _eglSurface);
            EGL14.eglDestroyContext(_display, _context);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(_display);
        }
        _surface.release();
        _display = EGL14.EGL_NO_DISPLAY;
        _context = EGL14.EGL_NO_CONTEXT;
        _eglSurface = EGL14.EGL_NO_SURFACE;
    }
}
