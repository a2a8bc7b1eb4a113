package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * The host's EGL: the framework's EGLImpl is native, and Robolectric loads EGL's javax classes outside its sandbox,
 * with no native EGL behind them, so a GLSurfaceView or an off-screen GL buffer fails as soon as EGL is named. This
 * is a device without a GPU display: every call fails plainly, and nothing is drawn.
 * A test that needs a phone's GPU sets the system property {@code host.gpu} to {@code true} before it starts the app:
 * then this is a plain GPU: one display, a config that has the attributes asked for, contexts and surfaces that are
 * made current on the calling thread, and still nothing is drawn.
 */
public class EGLImpl implements EGL10 {
    private static final EGLDisplay DISPLAY = new EGLDisplay() {};
    private static final ThreadLocal<EGLContext> CURRENT = ThreadLocal.withInitial(() -> EGL_NO_CONTEXT);
    private static final ThreadLocal<EGLSurface> CURRENT_SURFACE = ThreadLocal.withInitial(() -> EGL_NO_SURFACE);
    private static long handles;

    /** The GPU's config: the attributes that were asked for. */
    private static final class Config extends EGLConfig {
        final int[] attribs;

        Config(int[] attribs) {
            this.attribs = attribs == null ? new int[] {EGL_NONE} : attribs.clone();
        }
    }

    private static boolean gpu() {
        return Boolean.getBoolean("host.gpu");
    }

    private static synchronized long handle() {
        return ++handles;
    }

    public boolean eglChooseConfig(EGLDisplay display, int[] attribs, EGLConfig[] configs, int size, int[] count) {
        if (gpu()) {
            if (configs != null && size > 0) {
                configs[0] = new Config(attribs);
            }
            if (count != null) {
                count[0] = 1;
            }
            return true;
        }
        return false;
    }

    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object target) {
        return false;
    }

    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] attribs) {
        if (gpu()) {
            return new EGLContextImpl(handle());
        }
        return EGL_NO_CONTEXT;
    }

    public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribs) {
        if (gpu()) {
            return new EGLSurface() {};
        }
        return EGL_NO_SURFACE;
    }

    public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object pixmap, int[] attribs) {
        if (gpu()) {
            return new EGLSurface() {};
        }
        return EGL_NO_SURFACE;
    }

    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attribs) {
        if (gpu()) {
            return new EGLSurface() {};
        }
        return EGL_NO_SURFACE;
    }

    public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
        if (gpu()) {
            return true;
        }
        return false;
    }

    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
        if (gpu()) {
            return true;
        }
        return false;
    }

    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        if (gpu() && config instanceof Config) {
            value[0] = 0;
            int[] attribs = ((Config) config).attribs;
            for (int i = 0; i + 1 < attribs.length && attribs[i] != EGL_NONE; i += 2) {
                if (attribs[i] == attribute) {
                    value[0] = attribs[i + 1];
                }
            }
            return true;
        }
        return false;
    }

    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] count) {
        if (gpu()) {
            return eglChooseConfig(display, null, configs, size, count);
        }
        return false;
    }

    public EGLContext eglGetCurrentContext() {
        if (gpu()) {
            return CURRENT.get();
        }
        return EGL_NO_CONTEXT;
    }

    public EGLDisplay eglGetCurrentDisplay() {
        if (gpu()) {
            return CURRENT.get() == EGL_NO_CONTEXT ? EGL_NO_DISPLAY : DISPLAY;
        }
        return EGL_NO_DISPLAY;
    }

    public EGLSurface eglGetCurrentSurface(int readdraw) {
        if (gpu()) {
            return CURRENT_SURFACE.get();
        }
        return EGL_NO_SURFACE;
    }

    public EGLDisplay eglGetDisplay(Object nativeDisplay) {
        if (gpu()) {
            return DISPLAY;
        }
        return EGL_NO_DISPLAY;
    }

    public int eglGetError() {
        if (gpu()) {
            return EGL_SUCCESS;
        }
        return EGL_NOT_INITIALIZED;
    }

    public boolean eglInitialize(EGLDisplay display, int[] version) {
        if (gpu()) {
            if (version != null && version.length >= 2) {
                version[0] = 1;
                version[1] = 4;
            }
            return true;
        }
        return false;
    }

    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
        if (gpu()) {
            CURRENT.set(context == null ? EGL_NO_CONTEXT : context);
            CURRENT_SURFACE.set(draw == null ? EGL_NO_SURFACE : draw);
            return true;
        }
        return false;
    }

    public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
        if (gpu()) {
            value[0] = 0;
            return true;
        }
        return false;
    }

    public String eglQueryString(EGLDisplay display, int name) {
        return "";
    }

    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
        return false;
    }

    public boolean eglReleaseThread() {
        return true;
    }

    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        if (gpu()) {
            return true;
        }
        return false;
    }

    public boolean eglTerminate(EGLDisplay display) {
        return true;
    }

    public boolean eglWaitGL() {
        if (gpu()) {
            return true;
        }
        return false;
    }

    public boolean eglWaitNative(int engine, Object bindTarget) {
        if (gpu()) {
            return true;
        }
        return false;
    }
}
