package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/** The host's EGL context handle (see EGLImpl here): the framework's one opens a native GL binding, which the host lacks. */
public class EGLContextImpl extends EGLContext {
    final long mEGLContext;

    public EGLContextImpl(long context) {
        mEGLContext = context;
    }

    @Override
    public GL getGL() {
        return null;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof EGLContextImpl && ((EGLContextImpl) other).mEGLContext == mEGLContext;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mEGLContext);
    }
}
