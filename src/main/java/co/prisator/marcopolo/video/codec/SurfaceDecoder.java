/*
 * Decodes video through HardwareCodec into a SurfaceTexture backed by a GL texture, then draws
 * each decoded frame with a GPUImage filter. The vertex and texture buffers come from the recorded
 * rotation and from an optional target surface size. setSurfaceDimensions and adjust must run
 * before configure, because configure reads the size, fit flag and rotation they store before it
 * calls super.configure. releaseOutputBuffer hands the buffer back and then waits on a flag that
 * onFrameAvailable sets from the listener thread. When the flag arrives in time, it latches and
 * draws the frame. cleanup frees the GL objects before the base class cleans up.
 */
package co.prisator.marcopolo.video.codec;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.view.Surface;

import co.prisator.hbmx.VideoSettings;
import co.prisator.marcopolo.video.gl.GPUImageUtils;
import co.prisator.marcopolo.video.gl.RenderTexture;
import co.prisator.marcopolo.video.gl.SurfaceRendererVideoFilter;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SurfaceDecoder extends HardwareCodec implements SurfaceTexture.OnFrameAvailableListener {

    /**
     * In milliseconds, as Object.wait takes them.
     */
    private static final int FRAME_AVAILABLE_TIMEOUT = 250;
    private static final Logger Log = LoggerFactory.getLogger(SurfaceDecoder.class);

    private SurfaceTexture _surfaceTexture;
    private RenderTexture _renderTexture;
    private GPUImageFilter _renderFilter;
    private FloatBuffer _positionBuffer;
    private FloatBuffer _texCoordBuffer;
    private int _rotation;

    private final Object _frameAvailableLock = new Object();
    /**
     * Read and written only while holding _frameAvailableLock.
     */
    private boolean _frameAvailable;
    private final boolean _forTranscoding;

    private int _surfaceHeight;
    private int _surfaceWidth;
    private boolean _surfaceFit;

    public SurfaceDecoder() {
        _forTranscoding = false;
    }


    /**
     * A width or height of 0 makes configure use the default position buffer and skip any crop or
     * fit logic.
     */
    public void setSurfaceDimensions(int width, int height, boolean fit) {
        _surfaceHeight = height;
        _surfaceWidth = width;
        _surfaceFit = fit;
    }


    @Override
    public VideoSettings adjust(VideoSettings settings, MediaFormat inputFormat, int rotation) {
        _rotation = rotation;
        return settings;
    }

    @Override
    public void configure(CodecOption codecOption) throws Exception {
        //Set up our drawing surface
        _renderTexture = new RenderTexture();
        _surfaceTexture = _renderTexture.getSurfaceTexture();
        _surfaceTexture.setOnFrameAvailableListener(this);
        setSurface(new Surface(_surfaceTexture));

        //Set the position and texture coordinate vertex lists for our render target video area
        //Before creating our vertex lists, we need to know the crop rectangle
        int sourceWidth = _format.getInteger(MediaFormat.KEY_WIDTH);
        int sourceHeight = _format.getInteger(MediaFormat.KEY_HEIGHT);

        if (_surfaceHeight == 0 || _surfaceWidth == 0) {
            _positionBuffer = GPUImageUtils.createPositionBuffer();
        } else {
            int recordedWidth = sourceWidth;
            int recordedHeight = sourceHeight;
            // At a rotation of 90 or 270 the frame appears on its side, so the width and height
            // are swapped before they are compared with the surface.
            if (_rotation == 90 || _rotation == 270) {
                recordedWidth = sourceHeight;
                recordedHeight = sourceWidth;
            }

            boolean bypassCrop = false;

            if (_surfaceFit) {
                //Skip cropping when less than 70% of the width-scaled video would stay visible
                final float ratio = (float) _surfaceWidth / (float) recordedWidth;
                final float croppedSurfaceBytes = (float) (_surfaceWidth * _surfaceHeight);
                final float croppedVideoBytes = (float) recordedWidth * ratio * (float) recordedHeight * ratio;
                // scaleFactor is the surface area over the area of the video scaled to the surface
                // width. For a 1920x1080 surface and a 1080x1920 video, ratio is 1.78 and the
                // video area is about 6,553,600, so the factor is about 0.32 and bypassCrop
                // becomes true. For a 1080x1920 surface and a 1920x1080 video, the factor is about
                // 3.16, so cropping stays on.
                final float scaleFactor = croppedSurfaceBytes / croppedVideoBytes;
                bypassCrop = scaleFactor < 0.7;
            }

            _positionBuffer = GPUImageUtils.createPositionBuffer(_rotation,
                                                                 sourceWidth,
                                                                 sourceHeight,
                                                                 _surfaceWidth,
                                                                 _surfaceHeight,
                                                                 bypassCrop);
        }
        _texCoordBuffer = GPUImageUtils.createTexCoordBuffer(_rotation, false, true);
        _renderFilter = new SurfaceRendererVideoFilter(_surfaceTexture);

        // Init everything
        _renderFilter.init();
        // The filter's output size comes from the codec option, not from the surface dimensions
        // stored earlier.
        _renderFilter.onOutputSizeChanged(codecOption.getWidth(), codecOption.getHeight());

        super.configure(codecOption);
    }

    @Override
    public Frame getNextOutputBuffer() throws InterruptedException {
        // This passes the base result through unchanged, including null.
        Frame frame = super.getNextOutputBuffer();
        if (frame == null) {
            return null;
        }
        return frame;
    }

    /**
     * After releasing, it will wait for a new frame for 250ms
     */
    @Override
    public void releaseOutputBuffer(Frame frame) throws InterruptedException {
        super.releaseOutputBuffer(frame);
        // When bit 0 of frame.flags is set, the method returns without waiting or drawing
        // anything.
        if ((frame.flags & 1) != 0) {
            return;
        } else {
            synchronized (_frameAvailableLock) {
                if (!_frameAvailable) {
                    // There is a single timed wait, and the flag is checked again afterwards. If
                    // the wait times out or wakes spuriously, nothing is drawn for this buffer.
                    _frameAvailableLock.wait(FRAME_AVAILABLE_TIMEOUT);
                    if (!_frameAvailable) {
                        return;
                    }
                }
                // Clearing the flag means the next release waits for a fresh onFrameAvailable
                // rather than redrawing this one.
                _frameAvailable = false;
            }

            // Latches the most recent decoded image into the texture that the filter samples.
            _surfaceTexture.updateTexImage();

            if (_renderFilter != null) {
                // Clearing to opaque black before drawing leaves any area the position buffer does
                // not cover black instead of showing the previous frame.
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                GLES20.glFinish();

                _renderFilter.onDraw(_renderTexture.getTextureID(), _positionBuffer, _texCoordBuffer);
            }
        }
    }

    @Override
    public void cleanup() {
        if (_renderFilter != null) {
            _renderFilter.destroy();
            _renderFilter = null;
        }
        if (_surfaceTexture != null) {
            // The listener is removed before release so that a late callback cannot set the flag
            // on a texture that is being torn down.
            _surfaceTexture.setOnFrameAvailableListener(null);
            _surfaceTexture.release();
            _surfaceTexture = null;
        }
        if (_renderTexture != null) {
            _renderTexture.release();
            _renderTexture = null;
        }

        super.cleanup();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (_frameAvailableLock) {
            _frameAvailable = true;
            // Wakes the thread that is waiting in releaseOutputBuffer.
            _frameAvailableLock.notify();
        }
    }

    @Override
    public void adjustOutputBuffer(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
        // Nothing to do
    }

    @Override
    public void releaseOutputBuffer() {
        // Nothing to do
    }
}
