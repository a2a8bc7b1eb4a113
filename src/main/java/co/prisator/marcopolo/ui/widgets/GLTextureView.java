/*
 * Public calls and surface-texture callbacks run on the UI thread and only set fields on a
 * GLThread under that thread's monitor. The GLThread keeps all EGL objects to itself. Its loop
 * waits until there is a surface, the view is not paused, the size is positive and a frame is
 * wanted. It then creates the context and surface as needed under the context lock and calls the
 * renderer. A paused view or a lost surface makes it release the EGL surface, and also the context
 * unless it is preserved. This wakes callers blocked in setPaused or surfaceDestroyed. Detaching
 * ends the thread, and reattaching starts a new one with the same renderer, mode and pause state.
 * The configuration setters throw once setRenderer has been called, so they must come before it.
 */
package co.prisator.marcopolo.ui.widgets;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import androidx.annotation.NonNull;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * A TextureView that renders with OpenGL ES on its own thread, with the same set-up calls and
 * renderer contract as the app's GLSurfaceView: onSurfaceCreated after each new GL context,
 * onSurfaceChanged after each new surface or size, onSurfaceDestroyed before the surface is
 * released, and onDrawFrame, whose result says whether to show the frame. Frames are drawn
 * continuously or, in RENDERMODE_WHEN_DIRTY, on requestRender.
 */
public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    public static final int RENDERMODE_WHEN_DIRTY = 0;
    public static final int RENDERMODE_CONTINUOUSLY = 1;

    /**
     * This is the attribute key under which _clientVersion is passed to eglCreateContext.
     */
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    /**
     * This is passed as the renderable type when the client version is 2 or more; otherwise 1 is
     * passed.
     */
    private static final int EGL_OPENGL_ES2_BIT = 4;

    public interface Renderer {
        void onSurfaceCreated(GL10 gl, EGLConfig config);

        void onSurfaceChanged(GL10 gl, int width, int height);

        void onSurfaceDestroyed(GL10 gl);

        /**
         * @return whether a frame was drawn and should be shown
         */
        boolean onDrawFrame(GL10 gl);
    }

    /**
     * The lock that whoever draws with this view's GL context holds meanwhile.
     */
    public static class EGL14ContextWrapper {
        private final Object _contextLock = new Object();

        public Object getContextLock() {
            return _contextLock;
        }
    }

    private final EGL14ContextWrapper _contextWrapper = new EGL14ContextWrapper();
    private int _clientVersion = 1;
    private boolean _needDepth = true;
    /**
     * When true, a pause or a lost surface keeps the context. On return, only a new surface and
     * onSurfaceChanged follow, not onSurfaceCreated.
     */
    private boolean _preserveContextOnPause;
    private GLThread _thread;

    public GLTextureView(Context context) {
        this(context, null);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public EGL14ContextWrapper getEGL14ContextWrapper() {
        return _contextWrapper;
    }

    public void setEGLContextClientVersion(int version) {
        checkRendererNotSet();
        _clientVersion = version;
    }

    /**
     * @param needDepth whether the surface needs a 16-bit depth buffer
     */
    public void setEGLConfigChooser(boolean needDepth) {
        checkRendererNotSet();
        _needDepth = needDepth;
    }

    public void setPreserveEGLContextOnPause(boolean preserve) {
        _preserveContextOnPause = preserve;
    }

    /**
     * Starts the GL thread. May be called once.
     */
    public void setRenderer(@NonNull Renderer renderer) {
        checkRendererNotSet();
        _thread = new GLThread(renderer);
        // The texture may already exist, because onSurfaceTextureAvailable found no thread and
        // dropped it, so it is handed in here.
        if (isAvailable()) {
            _thread.surfaceAvailable(getSurfaceTexture(), getWidth(), getHeight());
        }
        // The surface is handed in before the thread starts, so the first loop already sees it.
        _thread.start();
    }

    public void setRenderMode(int renderMode) {
        // The calls from here to onResume need setRenderer first; _thread is null until then.
        _thread.setRenderMode(renderMode);
    }

    public void requestRender() {
        _thread.requestRender();
    }

    public void onPause() {
        _thread.setPaused(true);
    }

    public void onResume() {
        _thread.setPaused(false);
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        if (_thread != null) {
            _thread.surfaceAvailable(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
        if (_thread != null) {
            _thread.sizeChanged(width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        if (_thread != null) {
            _thread.surfaceDestroyed();
        }
        // Returning true lets TextureView release the texture. surfaceDestroyed has already waited
        // for the GL thread to stop drawing into it.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (_thread == null) {
            return;
        }
        final GLThread oldThread = _thread;
        // The old thread's monitor is held while _exit is read. A thread that was never told to
        // exit is kept as it is.
        synchronized (oldThread) {
            if (!oldThread._exit) {
                return;
            }
            // A Thread cannot be started twice, so a finished one is replaced, and its mode and
            // pause state carry over.
            _thread = new GLThread(oldThread._renderer);
            _thread._renderMode = oldThread._renderMode;
            _thread._paused = oldThread._paused;
        }
        if (isAvailable()) {
            _thread.surfaceAvailable(getSurfaceTexture(), getWidth(), getHeight());
        }
        _thread.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (_thread != null) {
            // This blocks until the thread has released its EGL objects, before the view is
            // detached.
            _thread.requestExitAndWait();
        }
        super.onDetachedFromWindow();
    }

    private void checkRendererNotSet() {
        if (_thread != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
    }

    private final class GLThread extends Thread {
        private final Renderer _renderer;
        // Guarded by this.
        private boolean _exit;
        private boolean _exited;
        private boolean _paused;
        private SurfaceTexture _surfaceTexture;
        /**
         * This is true while an EGL window surface exists for the texture; callers that must not
         * return while it is drawn into wait for it to turn false.
         */
        private boolean _surfaceInUse;
        private int _width;
        private int _height;
        /**
         * Both flags start true, so a new thread draws a first frame and calls onSurfaceChanged.
         */
        private boolean _sizeChanged = true;
        private boolean _renderRequested = true;
        private int _renderMode = RENDERMODE_CONTINUOUSLY;

        // Used on this thread only.
        private EGL10 _egl;
        private EGLDisplay _display;
        private EGLConfig _config;
        private EGLContext _context = EGL10.EGL_NO_CONTEXT;
        private EGLSurface _surface = EGL10.EGL_NO_SURFACE;
        private GL10 _gl;

        GLThread(Renderer renderer) {
            super("GLTextureView");
            _renderer = renderer;
        }

        synchronized void surfaceAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            _surfaceTexture = surfaceTexture;
            _width = width;
            _height = height;
            _sizeChanged = true;
            notifyAll();
        }

        synchronized void sizeChanged(int width, int height) {
            _width = width;
            _height = height;
            _sizeChanged = true;
            _renderRequested = true;
            notifyAll();
        }

        /**
         * Returns once the GL thread no longer draws into the surface.
         */
        synchronized void surfaceDestroyed() {
            _surfaceTexture = null;
            notifyAll();
            // This waits for the loop to release the surface. _exited ends the wait if the thread
            // has already finished, and it returns at once if no surface was ever made.
            while (_surfaceInUse && !_exited) {
                waitQuietly();
            }
        }

        synchronized void setRenderMode(int renderMode) {
            _renderMode = renderMode;
            notifyAll();
        }

        synchronized void requestRender() {
            _renderRequested = true;
            notifyAll();
        }

        synchronized void setPaused(boolean paused) {
            _paused = paused;
            // The request makes resuming draw a frame even in RENDERMODE_WHEN_DIRTY.
            _renderRequested = true;
            notifyAll();
            // Only pausing waits, until the surface, and with it the context unless preserved, is
            // released.
            while (paused && _surfaceInUse && !_exited) {
                waitQuietly();
            }
        }

        synchronized void requestExitAndWait() {
            _exit = true;
            notifyAll();
            // A call from the GL thread itself, such as from the renderer, does not wait, because
            // its own exit could never happen while it waits.
            while (!_exited && Thread.currentThread() != this) {
                waitQuietly();
            }
        }

        private void waitQuietly() {
            try {
                wait();
            } catch (InterruptedException e) {
                // The interrupt flag is set again for the caller to see.
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public void run() {
            try {
                // The wait in loop can throw InterruptedException; this ends the thread.
                loop();
            } catch (InterruptedException e) {
                // Leaving: the finally block releases everything.
            } finally {
                // These releases also run when the renderer or EGL set-up throws. Setting _exited
                // afterwards wakes everyone blocked in surfaceDestroyed, setPaused or
                // requestExitAndWait.
                releaseSurface();
                releaseContext();
                synchronized (this) {
                    _exited = true;
                    notifyAll();
                }
            }
        }

        private void loop() throws InterruptedException {
            while (true) {
                final SurfaceTexture surfaceTexture;
                final boolean sizeChanged;
                final int width;
                final int height;
                synchronized (this) {
                    while (true) {
                        // A pending exit is checked first, so it wins over drawing.
                        if (_exit) {
                            return;
                        }
                        // Pausing is treated like losing the surface.
                        final boolean surfaceGone = _surfaceTexture == null || _paused;
                        if (surfaceGone && _surfaceInUse) {
                            releaseSurface();
                            if (!_preserveContextOnPause) {
                                releaseContext();
                            }
                            // This wakes the UI-thread callers waiting on _surfaceInUse.
                            notifyAll();
                        }
                        // A zero width or height keeps the thread waiting, just as a missing
                        // surface does.
                        if (!surfaceGone && _width > 0 && _height > 0
                                && (_renderRequested || _renderMode == RENDERMODE_CONTINUOUSLY)) {
                            break;
                        }
                        wait();
                    }
                    // The state is copied and the request cleared under the monitor, so the GL
                    // work below runs without it. In RENDERMODE_WHEN_DIRTY the thread then waits
                    // for the next requestRender or size change.
                    _renderRequested = false;
                    surfaceTexture = _surfaceTexture;
                    sizeChanged = _sizeChanged;
                    _sizeChanged = false;
                    width = _width;
                    height = _height;
                }

                // The context lock is held for the whole GL step, so others that draw with this
                // context (the encoders) never run at the same time.
                synchronized (_contextWrapper.getContextLock()) {
                    boolean newSurface = false;
                    if (_context == EGL10.EGL_NO_CONTEXT) {
                        createContext();
                        newSurface = true;
                        // The surface is made current before onSurfaceCreated, so the renderer can
                        // create its GL objects.
                        makeSurface(surfaceTexture);
                        _renderer.onSurfaceCreated(_gl, _config);
                    } else if (_surface == EGL10.EGL_NO_SURFACE) {
                        newSurface = true;
                        makeSurface(surfaceTexture);
                    }
                    // A new surface always gets onSurfaceChanged, even if the size is the same.
                    if (newSurface || sizeChanged) {
                        _renderer.onSurfaceChanged(_gl, width, height);
                    }
                    // When the renderer declines, no swap happens and the last shown frame stays
                    // on screen.
                    if (_renderer.onDrawFrame(_gl)) {
                        _egl.eglSwapBuffers(_display, _surface);
                    }
                }
            }
        }

        private void createContext() {
            _egl = (EGL10) EGLContext.getEGL();
            _display = _egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            _egl.eglInitialize(_display, new int[2]);
            // This asks for 8 bits per colour channel and a 16-bit depth buffer, or none.
            final int[] attributes = {
                    EGL10.EGL_RED_SIZE, 8,
                    EGL10.EGL_GREEN_SIZE, 8,
                    EGL10.EGL_BLUE_SIZE, 8,
                    EGL10.EGL_DEPTH_SIZE, _needDepth ? 16 : 0,
                    EGL10.EGL_RENDERABLE_TYPE, _clientVersion >= 2 ? EGL_OPENGL_ES2_BIT : 1,
                    EGL10.EGL_NONE
            };
            final EGLConfig[] configs = new EGLConfig[1];
            final int[] count = new int[1];
            // Only the first matching config is taken.
            if (!_egl.eglChooseConfig(_display, attributes, configs, 1, count) || count[0] == 0) {
                throw new IllegalArgumentException("No EGL config matches");
            }
            _config = configs[0];
            final int[] contextAttributes = {EGL_CONTEXT_CLIENT_VERSION, _clientVersion, EGL10.EGL_NONE};
            _context = _egl.eglCreateContext(_display, _config, EGL10.EGL_NO_CONTEXT, contextAttributes);
            if (_context == null || _context == EGL10.EGL_NO_CONTEXT) {
                // The field is reset so releaseContext skips it. The exception then ends the
                // thread through run's finally.
                _context = EGL10.EGL_NO_CONTEXT;
                throw new IllegalStateException("eglCreateContext failed: " + _egl.eglGetError());
            }
            _gl = (GL10) _context.getGL();
        }

        private void makeSurface(SurfaceTexture surfaceTexture) {
            _surface = _egl.eglCreateWindowSurface(_display, _config, surfaceTexture, null);
            if (_surface == null || _surface == EGL10.EGL_NO_SURFACE) {
                _surface = EGL10.EGL_NO_SURFACE;
                throw new IllegalStateException("eglCreateWindowSurface failed: " + _egl.eglGetError());
            }
            // The context is bound on this thread, which every later renderer call relies on.
            _egl.eglMakeCurrent(_display, _surface, _surface, _context);
            synchronized (this) {
                // This is set under the monitor, so surfaceDestroyed and setPaused see it and
                // wait.
                _surfaceInUse = true;
            }
        }

        private void releaseSurface() {
            if (_surface == EGL10.EGL_NO_SURFACE) {
                return;
            }
            synchronized (_contextWrapper.getContextLock()) {
                // The renderer is told while the context is still current, so it can delete its GL
                // objects.
                _renderer.onSurfaceDestroyed(_gl);
                // The surface is unbound before it is destroyed.
                _egl.eglMakeCurrent(_display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                _egl.eglDestroySurface(_display, _surface);
            }
            _surface = EGL10.EGL_NO_SURFACE;
            synchronized (this) {
                _surfaceInUse = false;
                notifyAll();
            }
        }

        private void releaseContext() {
            if (_context == EGL10.EGL_NO_CONTEXT) {
                return;
            }
            synchronized (_contextWrapper.getContextLock()) {
                _egl.eglDestroyContext(_display, _context);
                // The display is terminated too, so the next createContext initializes it again.
                _egl.eglTerminate(_display);
            }
            _context = EGL10.EGL_NO_CONTEXT;
        }
    }
}
