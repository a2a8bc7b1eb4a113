/*
 * A GLSurfaceView that acts as its own renderer: it forwards surface callbacks to a PlayerRenderer
 * and draws each frame through a renderer that can be swapped. requestNewRenderer records the
 * requested renderer and raises a flag; the next onDrawFrame on the GL thread adopts it and clears
 * the screen black for three frames before delegating to it. Surface callbacks on the GL thread
 * post their state changes to the main thread, which keeps _surfaceReady and notifies the
 * OnSurfaceLifecycleListener. Touches go through ViewGestureDetector to the
 * OnSurfaceInteractionListener, and a 500 ms timer turns a held touch into onLongPressStart.
 * start() installs this view as renderer and sets up EGL.
 */
package co.prisator.marcopolo.ui.widgets.player;

import android.content.Context;
import android.opengl.GLES20;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.marcopolo.ui.widgets.GLSurfaceView;
import co.prisator.marcopolo.ui.widgets.ViewGestureDetector;
import co.prisator.marcopolo.video.player.PlayerRenderer;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlayerView extends GLSurfaceView implements GLSurfaceView.Renderer {
    private static final Logger Log = LoggerFactory.getLogger(PlayerView.class);
    private static final int EGL_CONTEXT_VERSION = 2;

    public interface Holder {
        PlayerView getPlayerView();
    }

    /**
     * When no listener is set, the forwarding code treats taps and drags as not consumed (false)
     * and drops every other gesture.
     */
    public interface OnSurfaceInteractionListener {
        void onLeftSwipe();
        void onRightSwipe();

        @MainThread
        void onScrollStart(float x, float y);

        @MainThread
        void onScroll(float x, float y, float dx, float dy);

        @MainThread
        void onScrollEnd();

        boolean onSingleTapUp(@NonNull final MotionEvent event);

        void onDoubleTap();

        /**
         * Called 500ms after a touch down unless the gesture was cancelled meanwhile
         */
        void onLongPressStart();

        void onLongPressEnd();

        /**
         * @return true if consumed
         */
        boolean onDrag(float diffX, float diffY);

        void onDragFinished();

    }

    /**
     * Both callbacks are delivered on the main thread: the GL thread's surface callbacks post to
     * it.
     */
    public interface OnSurfaceLifecycleListener {
        void onSurfaceReady();
        void onSurfaceDestroyed();
    }

    private OnSurfaceLifecycleListener _surfaceLifecycleListener;
    private OnSurfaceInteractionListener _surfaceInteractionListener;

    protected final PlayerRenderer _playerRenderer;
    private final ViewGestureDetector _gestureDetector;
    /**
     * Counts the black frames still to draw after a renderer switch; only onDrawFrame on the GL
     * thread uses it.
     */
    private int _clearCount;
    /**
     * Volatile because onDrawFrame writes it on the GL thread and the posted task in
     * onSurfaceDestroyed clears it on the main thread.
     */
    private volatile GLSurfaceView.Renderer _currentRenderer;
    protected volatile GLSurfaceView.Renderer _requestedRenderer;
    /**
     * Written after _requestedRenderer in requestNewRenderer, so the volatile write order
     * guarantees that once the GL thread sees the flag, it also sees the new renderer.
     */
    private volatile boolean _rendererSwitchNeeded;
    /**
     * Read and written only on the main thread, through surfaceChanged and the task posted by
     * onSurfaceDestroyed.
     */
    protected boolean _surfaceReady;

    public PlayerView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);

        _playerRenderer = new PlayerRenderer(this);

        _gestureDetector = new ViewGestureDetector(this, true, new ViewGestureDetector.GestureListener() {
            // Replaced on every touch down because a cancelled java.util.Timer cannot schedule new
            // tasks.
            private Timer _fastForwardTimer = new Timer();

            // Swipes, scroll start, taps, double taps, long presses and drag ends cancel the
            // pending timer, so onLongPressStart does not follow them; onScroll, onScrollEnd and
            // onDrag leave the timer running.
            @Override public void onLeftSwipe() {
                PlatformUtils.AssertMainThread();
                _fastForwardTimer.cancel();
                if (_surfaceInteractionListener != null) {
                    _surfaceInteractionListener.onLeftSwipe();
                }
            }

            @Override public void onRightSwipe() {
                PlatformUtils.AssertMainThread();
                _fastForwardTimer.cancel();
                if (_surfaceInteractionListener != null) {
                    _surfaceInteractionListener.onRightSwipe();
                }
            }

            @MainThread
            @Override public void onScrollStart(final float x, final float y) {
                PlatformUtils.AssertMainThread();
                _fastForwardTimer.cancel();
                if (_surfaceInteractionListener != null) {
                    _surfaceInteractionListener.onScrollStart(x, y);
                }
            }

            @MainThread
            @Override public void onScroll(final float x,
                                           final float y,
                                           final float dX,
                                           final float dY) {
                PlatformUtils.AssertMainThread();
                if (_surfaceInteractionListener != null) {
                    _surfaceInteractionListener.onScroll(x, y, dX, dY);
                }
            }

            @MainThread
            @Override public void onScrollEnd() {
                PlatformUtils.AssertMainThread();
                if (_surfaceInteractionListener != null) {
                    _surfaceInteractionListener.onScrollEnd();
                }
            }

            @Override public boolean onSingleTapUp(@NonNull final MotionEvent event) {
                PlatformUtils.AssertMainThread();
                _fastForwardTimer.cancel();
                //noinspection SimplifiableIfStatement
                if (_surfaceInteractionListener != null) {
                    return _surfaceInteractionListener.onSingleTapUp(event);
                }
                return false;
            }

            @Override public void onDoubleTap() {
                PlatformUtils.AssertMainThread();
                _fastForwardTimer.cancel();
                if (_surfaceInteractionListener != null) {
                    _surfaceInteractionListener.onDoubleTap();
                }
            }

            // Only cancels the timer; the long-press start comes from the 500 ms timer set in
            // onDown.
            @Override public void onLongPress() {
                _fastForwardTimer.cancel();
            }

            @Override public boolean onDrag(final float diffX, final float diffY) {
                if (_surfaceInteractionListener != null) {
                    return _surfaceInteractionListener.onDrag(diffX, diffY);
                }
                return false;
            }

            @Override public void onDragFinished() {
                _fastForwardTimer.cancel();
                if (_surfaceInteractionListener != null) {
                    _surfaceInteractionListener.onDragFinished();
                }
            }

            // Each touch down cancels the previous timer and schedules a new one for 500 ms. Its
            // task runs on the Timer's own thread, so it posts onLongPressStart to the main
            // thread. Returns false.
            @Override public boolean onDown(@NonNull final MotionEvent event) {
                _fastForwardTimer.cancel();
                _fastForwardTimer = new Timer();
                _fastForwardTimer.schedule(new TimerTask() {
                    @Override public void run() {
                        PlatformUtils.runOnMain(() -> {
                            if (_surfaceInteractionListener != null) {
                                _surfaceInteractionListener.onLongPressStart();
                            }
                        });
                    }
                }, 500);
                return false;
            }

            // Reports onLongPressEnd to the listener, then cancels any pending timer, and returns
            // false.
            @Override public boolean onLongUp(@NonNull final MotionEvent event) {
                if (_surfaceInteractionListener != null) {
                    _surfaceInteractionListener.onLongPressEnd();
                }
                _fastForwardTimer.cancel();
                return false;
            }
        });
        // Disable longpress
        _gestureDetector.setIsLongpressEnabled(false);
    }

    public void resetViewGestureDetector() {
        _gestureDetector.resetTouchListener(this);
    }

    @Override public void onSurfaceCreated(final GL10 gl, final EGLConfig config) {
        Log.info("onSurfaceCreated");
        _playerRenderer.onSurfaceCreated(gl, config);
    }

    /**
     * Runs on the GL thread; posting surfaceChanged keeps every access to _surfaceReady on the
     * main thread.
     */
    @Override public void onSurfaceChanged(final GL10 gl, final int width, final int height) {
        Log.info("onSurfaceChanged " + width + " " + height);
        _playerRenderer.onSurfaceChanged(gl, width, height);
        PlatformUtils.runOnMain(PlayerView.this::surfaceChanged);
    }

    /**
     * After this, _currentRenderer is null, so frames are cleared black until requestNewRenderer
     * is called again; _surfaceReady goes back to false so that the next surfaceChanged reports
     * the surface ready again.
     */
    @Override public void onSurfaceDestroyed(final GL10 gl) {
        Log.info("onSurfaceDestroyed");
        _playerRenderer.onSurfaceDestroyed(gl);
        PlatformUtils.runOnMain(() -> {
            _currentRenderer = null;
            _surfaceReady = false;
            if (_surfaceLifecycleListener != null) {
                _surfaceLifecycleListener.onSurfaceDestroyed();
            }
        });
    }
            
    @Override public boolean onDrawFrame(final GL10 gl) {
        // This method is called on the GLThread
        if (_rendererSwitchNeeded) {
            // Trace of a switch: the count is set to 3. Frames one, two and three each clear and
            // decrement it to 2, 1 and 0, and each requests another render, because 0 >= 0 still
            // holds on the third. The fourth frame then reaches the new renderer.
            _clearCount = 3;
            _currentRenderer = _requestedRenderer;
            _rendererSwitchNeeded = false;
        }

        // Reads the volatile field once, so the null check and the call use the same renderer even
        // if the main thread clears the field in between.
        final GLSurfaceView.Renderer renderer = _currentRenderer;
        if (_clearCount > 0) {
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            if (--_clearCount >= 0) {
                requestRender();
            }
            return true;
        }
        // With no renderer, each frame is cleared to opaque black.
        if (renderer != null) {
            return renderer.onDrawFrame(gl);
        } else {
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            return true;
        }
    }

    public PlayerRenderer getPlayerRenderer() {
        return _playerRenderer;
    }

    @MainThread
    public boolean isSurfaceReady() {
        PlatformUtils.AssertMainThread();
        return _surfaceReady;
    }

    /**
     * Has no main-thread assertion; the renderer takes over only on the next frame drawn on the GL
     * thread.
     */
    public void requestNewRenderer(final Renderer renderer) {
        _requestedRenderer = renderer;
        _rendererSwitchNeeded = true;
        requestRender();
    }

    @MainThread
    public void setSurfaceLifecycleListener(final OnSurfaceLifecycleListener listener) {
        PlatformUtils.AssertMainThread();
        _surfaceLifecycleListener = listener;
    }

    @MainThread
    public void setSurfaceInteractionListener(final OnSurfaceInteractionListener listener) {
        PlatformUtils.AssertMainThread();
        _surfaceInteractionListener = listener;
    }

    @MainThread
    public void setListeners(final OnSurfaceLifecycleListener surfaceLifecycleListener,
                             final OnSurfaceInteractionListener surfaceInteractionListener) {
        PlatformUtils.AssertMainThread();
        setSurfaceLifecycleListener(surfaceLifecycleListener);
        setSurfaceInteractionListener(surfaceInteractionListener);
    }

    /**
     * Sets the EGL client version to 2 and installs this view as its own renderer; the view's
     * surface callbacks and onDrawFrame depend on that.
     */
    @MainThread
    public void start() {
        PlatformUtils.AssertMainThread();
        setEGLContextClientVersion(EGL_CONTEXT_VERSION);
        setEGLConfigChooser(false);

        // Set the Renderer for drawing on the GLSurfaceView
        setRenderer(this);
        // Render the view only when there is a change in the drawing data (render mode 0)
        setRenderMode(0);

        // Needed or we lose our textures...
        setPreserveEGLContextOnPause(true);
    }

    /**
     * Turns off rendering in the player renderer before the superclass pauses; onResume turns it
     * back on before the superclass resumes.
     */
    @MainThread
    @Override public void onPause() {
        _playerRenderer.setRenderingEnabled(false);
        super.onPause();
    }

    @MainThread
    @Override public void onResume() {
        _playerRenderer.setRenderingEnabled(true);
        super.onResume();
    }

    /**
     * Both the renderer switch and the enabling take effect through the next frame that is drawn.
     */
    @MainThread
    public void requestPlayerRenderer() {
        PlatformUtils.AssertMainThread();
        requestNewRenderer(_playerRenderer);
        _playerRenderer.setRenderingEnabled(true);
    }

    /**
     * Notifies onSurfaceReady only on the first change after the surface is created or destroyed,
     * so later size changes of a ready surface send no further notice.
     */
    @MainThread
    public void surfaceChanged() {
        PlatformUtils.AssertMainThread();
        if (!_surfaceReady) {
            _surfaceReady = true;
            if (_surfaceLifecycleListener != null) {
                _surfaceLifecycleListener.onSurfaceReady();
            }
        }
    }
}
