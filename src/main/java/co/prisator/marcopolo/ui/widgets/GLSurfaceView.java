package co.prisator.marcopolo.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The platform's GLSurfaceView with the app's renderer contract: the renderer is also told when
 * the surface goes away, and onDrawFrame says whether it drew. The platform view swaps the buffers
 * after every frame, so a frame the renderer declines shows whatever the back buffer holds. Also
 * hands out the lock that guards its GL context for others that draw with it (the encoders).
 */
public class GLSurfaceView extends android.opengl.GLSurfaceView {
    public interface Renderer {
        void onSurfaceCreated(GL10 gl, EGLConfig config);

        void onSurfaceChanged(GL10 gl, int width, int height);

        void onSurfaceDestroyed(GL10 gl);

        /**
         * @return whether a frame was drawn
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
    private Renderer _renderer;
    private volatile GL10 _gl;

    public GLSurfaceView(Context context) {
        super(context);
    }

    public GLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EGL14ContextWrapper getEGL14ContextWrapper() {
        return _contextWrapper;
    }

    public void setRenderer(final Renderer renderer) {
        _renderer = renderer;
        super.setRenderer(new android.opengl.GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                _gl = gl;
                renderer.onSurfaceCreated(gl, config);
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                _gl = gl;
                renderer.onSurfaceChanged(gl, width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                renderer.onDrawFrame(gl);
            }
        });
    }

    /**
     * The renderer hears of the loss on the GL thread, queued ahead of the surface's release so
     * its GL objects can still be freed.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        final Renderer renderer = _renderer;
        if (renderer != null) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    renderer.onSurfaceDestroyed(_gl);
                }
            });
        }
        super.surfaceDestroyed(holder);
    }
}
