package co.prisator.marcopolo.video.gl.filters;

import android.opengl.GLES20;
import android.os.SystemClock;

import co.prisator.marcopolo.video.camera.CameraPreviewRenderer;
import co.prisator.marcopolo.video.gl.VideoFilterNode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Brightens a dark camera picture: measures the mean brightness of the raw camera frame on a small
 * copy of it and moves the exposure filter, a step per measured frame, towards a mid-grey mean.
 * While the renderer asks for luminosity decimation only every few frames are measured; after
 * disableAdjustmentForMilliseconds the exposure stays as it is for that long. All GL work runs on
 * the renderer's GL thread.
 */
public class AutoExposureAdjustment {
    private static final int SAMPLE_SIZE = 16;
    private static final int DECIMATION = 5;
    private static final float TARGET_LUMINANCE = 0.45f;
    private static final float STEP = 0.5f;
    private static final float MIN_EXPOSURE = 0.0f;
    private static final float MAX_EXPOSURE = 1.5f;

    private final CameraPreviewRenderer _renderer;
    private final GPUImageExposureFilter _exposureFilter = new GPUImageExposureFilter(0.0f);
    private final VideoFilterNode _sampleNode = new VideoFilterNode();
    private final ByteBuffer _pixels = ByteBuffer.allocateDirect(SAMPLE_SIZE * SAMPLE_SIZE * 4)
            .order(ByteOrder.nativeOrder());
    private float _exposure;
    private int _frameCount;
    private volatile long _disabledUntil;

    public AutoExposureAdjustment(CameraPreviewRenderer renderer) {
        _renderer = renderer;
        _sampleNode.addFilter(new GPUImageFilter());
    }

    /**
     * The filter that applies the exposure; the renderer puts it on its exposure node.
     */
    public GPUImageFilter getExposureFilter() {
        return _exposureFilter;
    }

    public void init() {
        _sampleNode.init();
        _sampleNode.onOutputSizeChanged(SAMPLE_SIZE, SAMPLE_SIZE);
    }

    public void destroy() {
        _sampleNode.destroy();
    }

    /**
     * Starts again from no correction.
     */
    public void onBecameActive() {
        _frameCount = 0;
        setExposure(0.0f);
    }

    /**
     * The sample stays SAMPLE_SIZE square whatever the preview's size.
     */
    public void onOutputSizeChanged(int width, int height) {
    }

    public void disableAdjustmentForMilliseconds(long milliseconds) {
        _disabledUntil = SystemClock.elapsedRealtime() + milliseconds;
    }

    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (!_sampleNode.isInitialized() || textureId == 0) {
            return;
        }
        if (SystemClock.elapsedRealtime() < _disabledUntil) {
            return;
        }
        _frameCount++;
        if (_renderer.luminosityDecimationEnabled() && _frameCount % DECIMATION != 0) {
            return;
        }
        _sampleNode.onDraw(textureId, cubeBuffer, textureBuffer);
        _pixels.position(0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, _sampleNode.getOutputFrameBufferID());
        GLES20.glReadPixels(0, 0, SAMPLE_SIZE, SAMPLE_SIZE, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, _pixels);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        float luminance = meanLuminance(_pixels, SAMPLE_SIZE * SAMPLE_SIZE);
        setExposure(_exposure + STEP * (TARGET_LUMINANCE - luminance));
    }

    private void setExposure(float exposure) {
        _exposure = Math.max(MIN_EXPOSURE, Math.min(MAX_EXPOSURE, exposure));
        _exposureFilter.setExposure(_exposure);
    }

    private static float meanLuminance(ByteBuffer rgba, int pixelCount) {
        float sum = 0.0f;
        for (int i = 0; i < pixelCount; i++) {
            int r = rgba.get(i * 4) & 0xff;
            int g = rgba.get(i * 4 + 1) & 0xff;
            int b = rgba.get(i * 4 + 2) & 0xff;
            sum += (0.2125f * r + 0.7154f * g + 0.0721f * b) / 255.0f;
        }
        return sum / pixelCount;
    }
}
