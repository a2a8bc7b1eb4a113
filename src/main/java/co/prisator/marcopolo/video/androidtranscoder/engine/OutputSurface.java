package co.prisator.marcopolo.video.androidtranscoder.engine;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.view.Surface;

import co.prisator.marcopolo.video.gl.GPUImageUtils;
import co.prisator.marcopolo.video.gl.RenderTexture;
import co.prisator.marcopolo.video.gl.SurfaceRendererVideoFilter;

import java.nio.FloatBuffer;

/**
 * A Surface that a decoder (or the native player) renders into, backed by an external texture in
 * the current EGL context, and the means to draw its latest image into that context's current
 * surface. Made, drawn and released on the thread that holds that context; images arrive on any
 * thread.
 */
public class OutputSurface implements SurfaceTexture.OnFrameAvailableListener {
    private final RenderTexture _renderTexture;
    private final Surface _surface;
    private final SurfaceRendererVideoFilter _renderFilter;
    private final Object _frameSyncObject = new Object();
    private boolean _frameAvailable;
    private FloatBuffer _positionBuffer = GPUImageUtils.createPositionBuffer();
    private FloatBuffer _texCoordBuffer = GPUImageUtils.createTexCoordBuffer(false, false);

    public OutputSurface() {
        _renderTexture = new RenderTexture();
        SurfaceTexture surfaceTexture = _renderTexture.getSurfaceTexture();
        surfaceTexture.setOnFrameAvailableListener(this);
        _surface = new Surface(surfaceTexture);
        _renderFilter = new SurfaceRendererVideoFilter(surfaceTexture);
        _renderFilter.init();
    }

    public Surface getSurface() {
        return _surface;
    }

    /**
     * Fits (or, unless fit, fills) a videoWidth x videoHeight image, turned by rotation degrees,
     * into a surfaceWidth x surfaceHeight surface.
     */
    public void adjustDimensions(int videoWidth, int videoHeight, int surfaceWidth, int surfaceHeight,
            int rotation, boolean fit) {
        _positionBuffer = GPUImageUtils.createPositionBuffer(rotation, videoWidth, videoHeight,
                surfaceWidth, surfaceHeight, fit);
        _texCoordBuffer = GPUImageUtils.createTexCoordBuffer(rotation, false, false);
        _renderFilter.onOutputSizeChanged(surfaceWidth, surfaceHeight);
    }

    /**
     * Waits up to timeoutMs for a new image and latches it into the texture; false when none came.
     */
    public boolean checkForNewImage(int timeoutMs) {
        synchronized (_frameSyncObject) {
            long deadline = System.currentTimeMillis() + timeoutMs;
            while (!_frameAvailable) {
                long wait = deadline - System.currentTimeMillis();
                if (wait <= 0) {
                    return false;
                }
                try {
                    _frameSyncObject.wait(wait);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
            _frameAvailable = false;
        }
        _renderTexture.getSurfaceTexture().updateTexImage();
        return true;
    }

    /**
     * Waits for the next image, failing when none comes within ten seconds.
     */
    public void awaitNewImage() {
        if (!checkForNewImage(10000)) {
            throw new RuntimeException("Surface frame wait timed out");
        }
    }

    /**
     * Draws the latched image into the current surface, clearing what it does not cover to black.
     */
    public void drawImage() {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        _renderFilter.onDraw(_renderTexture.getTextureID(), _positionBuffer, _texCoordBuffer);
    }

    public long getTimestamp() {
        return _renderTexture.getSurfaceTexture().getTimestamp();
    }

    public void release() {
        _renderFilter.destroy();
        _surface.release();
        _renderTexture.release();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (_frameSyncObject) {
            _frameAvailable = true;
            _frameSyncObject.notifyAll();
        }
    }
}
