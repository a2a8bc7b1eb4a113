/*
 * Records video by taking camera preview frames from a preview callback, queueing them with their
 * timestamps, and encoding them on the encoder thread. The callback appends frames to
 * _pendingFrames under the session's record lock. encodeFrame removes them in order, applies a
 * rotation/flip filter, converts the color format and copies the result into the encoder. Each
 * camera buffer goes back to the camera once it is encoded or dropped. The constructor picks a
 * hardware encoder when allowed and falls back to the software encoder if configuring it fails.
 * preEncoderLoop must run on the encoder thread before encodeFrame is called, and postEncoderLoop
 * detaches the callback.
 */
package co.prisator.marcopolo.video.recorder;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.media.MediaFormat;
import android.os.Build;

import co.prisator.hbmx.FlipType;
import co.prisator.hbmx.Hbmx;
import co.prisator.hbmx.Rotation;
import co.prisator.hbmx.RotationFilterIntf;
import co.prisator.hbmx.VideoSettings;
import co.prisator.marcopolo.features.FeatureManager;
import co.prisator.marcopolo.video.camera.CameraManager;
import co.prisator.marcopolo.video.codec.Codec;
import co.prisator.marcopolo.video.codec.CodecFactory;
import co.prisator.marcopolo.video.codec.CodecOption;
import co.prisator.marcopolo.video.codec.ImageFormatConverter;
import co.prisator.marcopolo.video.codec.SoftwareVideoEncoder;

import java.nio.ByteBuffer;
import java.util.LinkedList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An implementation of frame source that relies on the camera preview callback to record video.  The camera
 * frames that are given to our preview callback are queued, rotated, converted to the encoder's color format
 * and passed to the video encoder.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class CallbackFrameSource implements FrameSource {
    private static final Logger Log = LoggerFactory.getLogger(CallbackFrameSource.class);

    private final RecordingSession _recordingSession;
    private final MediaFormat _videoFormat;
    /**
     * Rebuilt only on the encoder thread by configureRotationFilter.
     */
    private RotationFilterIntf _rotationFilter;
    /**
     * Counts frames that received a non-negative pts; it is passed to getPtsForFrame and advanced
     * only in the preview callback.
     */
    private int _frameCount;
    private PreviewCallback _previewCallback;
    private final ImageFormatConverter _formatConverter;

    /**
     * Whether the front camera was open when preEncoderLoop ran; a later mismatch makes
     * configureRotationFilter add a 180 degree rotation.
     */
    private boolean _configuredForFrontCamera;
    /**
     * Volatile because prepareForCamera sets it on the session queue while encodeFrame reads and
     * clears it on the encoder thread.
     */
    private volatile boolean _configureFilterOnNextFrame;

    private final Codec _videoEncoder;

    private class VideoFrame {
        byte[] data;
        long pts;
    }

    /**
     * FIFO guarded by _recordLock: the preview callback appends, encodeFrame removes, and
     * prepareForCamera waits for it to empty.
     */
    private final LinkedList<VideoFrame> _pendingFrames;

    /**
     * Monitor for wait/notify between the preview callback, encodeFrame and prepareForCamera; it
     * also guards the callback's closed flag.
     */
    private final Object _recordLock;

    public CallbackFrameSource(final RecordingSession recordingSession, final MediaFormat videoFormat, final CodecOption videoCodecOption) {
        _recordingSession = recordingSession;
        _videoFormat = videoFormat;
        _formatConverter = new ImageFormatConverter();
        _pendingFrames = new LinkedList<>();
        _recordLock = recordingSession.getRecordLock();

        boolean requestHardwareEncoding =
            CodecFactory.isHardwareVideoEncodingSupported() && !FeatureManager.forceSoftwareEncoder.get();

        // The codec might not support the requested color format.
        Codec videoEncoder = null;
        if (requestHardwareEncoding) {
            Log.info("Creating hardware callback video encoder");
            videoEncoder = CodecFactory.createHardwareEncoder();
            // Any exception while configuring the hardware encoder discards it so the software
            // path below is used.
            try {
                videoEncoder.setFormat(_videoFormat);
                videoEncoder.configureCodecOption(videoCodecOption);
            } catch (Exception e) {
                Log.warn("Failed to configure video encoder", e);
                videoEncoder = null;
            }
        }

        // If needed, fall back to software OpenH264 encoder.

        if (videoEncoder == null) {
            Log.info("Creating software callback video encoder");
            videoEncoder = new SoftwareVideoEncoder();
            videoEncoder.setFormat(_videoFormat);
            // Not guarded, so a failure here propagates out of the constructor.
            videoEncoder.configureCodecOption(videoCodecOption);
        }

        _videoEncoder = videoEncoder;
    }

    @Override
    public Codec getVideoEncoder() {
        return _videoEncoder;
    }

    @Override
    public void prepareForCamera() {
        _recordingSession.assertRunningOnQueue();

        // While recording, close the old callback first so it queues no more frames. Then wait
        // until the encoder has drained every queued frame before asking for the filter to be
        // rebuilt.
        if (_recordingSession.isRecording()) {
            if (_previewCallback != null) {
                _previewCallback.close();
            }

            synchronized (_recordLock) {
                try {
                    while (_pendingFrames.size() != 0) {
                        _recordLock.wait();
                    }
                } catch (InterruptedException e) {
                    Log.warn("prepareForCamera interrupted", e);
                }
            }

            // Deferred to encodeFrame because configureRotationFilter must run on the encoder
            // thread.
            _configureFilterOnNextFrame = true;
        }

        CameraManager cameraManager = CameraManager.getInstance();
        cameraManager.setPreviewCallback(null);

        // These buffers circulate between camera and encoder; each one is returned through
        // addCallbackBuffer after it is encoded or dropped.
        cameraManager.addCallbackBuffers(5);
        _previewCallback = new PreviewCallback();
        cameraManager.setPreviewCallback(_previewCallback);
    }

    @Override
    public void preEncoderLoop() {
        _recordingSession.assertOnVideoEncoderThread();

        // Convert from the camera preview format to the color format the encoder accepts.

        _formatConverter.setSourceFormat(22);

        int encoderColorFormat = CodecFactory.getEffectiveEncoderColorFormat(_videoEncoder);
        _formatConverter.setDestFormat(encoderColorFormat);

        // Records the starting camera so configureRotationFilter can detect a later change of
        // camera.
        _configuredForFrontCamera = CameraManager.getInstance().isFrontCameraOpen();
        configureRotationFilter();
    }

    @Override
    public boolean encodeFrame() throws InterruptedException {
        _recordingSession.assertOnVideoEncoderThread();

        VideoFrame frame;
        byte[] data;

        synchronized (_recordLock) {
            try {
                // Blocks until a frame arrives or the session is released. Frames still queued
                // after release are encoded, e.g. two pending frames give true twice and then
                // false.
                while (_pendingFrames.size() == 0 && !_recordingSession.isReleased()) {
                    _recordLock.wait();
                }
            } catch (InterruptedException e) {
                // Stop waiting; a frame that is already pending is still encoded.
                Log.trace("encodeFrame() interrupted");
            }

            if (_pendingFrames.isEmpty()) {
                return false;
            }

            frame = _pendingFrames.removeFirst();
            // Wakes a waiter such as prepareForCamera, which waits for the queue to become empty.
            _recordLock.notify();
        }

        final CameraManager cameraManager = CameraManager.getInstance();
        if (_configureFilterOnNextFrame) {
            _configureFilterOnNextFrame = false;
            configureRotationFilter();
        }

        data = frame.data;
        if (_rotationFilter != null) {
            // The filter returns a new array, while frame.data is kept so the original buffer can
            // go back to the camera.
            data = _rotationFilter.filter(frame.data);
        }

        // A zero-length filter result skips encoding, but the camera buffer is still returned
        // below.
        if (data.length > 0) {
            int frameWidth = _videoFormat.getInteger(MediaFormat.KEY_WIDTH);
            int frameHeight = _videoFormat.getInteger(MediaFormat.KEY_HEIGHT);
            // The conversion works on data itself, since the same array is then copied into the
            // encoder.
            _formatConverter.convert(data, frameWidth, frameHeight);

            // Null means the encoder has no free input, for example while the software encoder
            // still holds an unreleased output frame; the frame is then dropped.
            ByteBuffer videoEncoderFrame = _videoEncoder.getNextInputBuffer(null);
            if (videoEncoderFrame != null) {
                videoEncoderFrame.put(data);
                // Rewind so the encoder reads the frame from the start rather than from the end of
                // the written data.
                videoEncoderFrame.rewind();
                _videoEncoder.queueSample(data.length, frame.pts, 0);
            }
        }

        // Runs whether or not the frame was encoded, so the camera gets its buffer back.
        cameraManager.addCallbackBuffer(frame.data);

        return true;
    }

    @Override
    public void postEncoderLoop() {
        _recordingSession.assertOnVideoEncoderThread();
        CameraManager.getInstance().setPreviewCallback(null);
    }

    private class PreviewCallback implements Camera.PreviewCallback {
        /**
         * Guarded by _recordLock; once set, arriving frames are handed straight back to the camera
         * instead of being queued.
         */
        private boolean _closed;

        public void close() {
            synchronized (_recordLock) {
                _closed = true;
            }
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // Buffers that are not queued for encoding go straight back to the camera.

            boolean queued = false;
            CameraManager cameraManager = CameraManager.getInstance();

            if (_recordingSession.isRecording()) {
                try {
                    // A negative pts drops the frame without advancing _frameCount.
                    long pts = _recordingSession.getPtsForFrame(_frameCount);
                    if (pts >= 0) {
                        _frameCount++;
                        synchronized (_recordLock) {
                            if (_closed) {
                                queued = false;
                            } else {
                                VideoFrame framePending = new VideoFrame();
                                framePending.data = data;
                                framePending.pts = pts;
                                _pendingFrames.addLast(framePending);
                                _recordLock.notify();
                                queued = true;
                            }
                        }
                    }
                } catch(Throwable t) {
                    // Any failure is logged, and the buffer falls through to be returned to the
                    // camera.
                    Log.error("Error pending of preview frame", t);
                }
            }

            if (!queued) {
                cameraManager.addCallbackBuffer(data);
            }
        }
    }

    private void configureRotationFilter() {
        _recordingSession.assertOnVideoEncoderThread();

        CameraManager cameraManager = CameraManager.getInstance();
        // True when the camera type (front or not) matches the one recorded in preEncoderLoop.
        boolean inputMatchesOutput = (_configuredForFrontCamera == cameraManager.isFrontCameraOpen());
        // Describes the raw camera frames: same mime type and size as the output, with the camera
        // source color constant.
        MediaFormat inputFormat = new MediaFormat();
        inputFormat.setString(MediaFormat.KEY_MIME, _videoFormat.getString(MediaFormat.KEY_MIME));
        inputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, 22);
        inputFormat.setInteger(MediaFormat.KEY_HEIGHT, _videoFormat.getInteger(MediaFormat.KEY_HEIGHT));
        inputFormat.setInteger(MediaFormat.KEY_WIDTH, _videoFormat.getInteger(MediaFormat.KEY_WIDTH));

        VideoSettings videoSettings = Hbmx.videoSettingsForFormat(inputFormat, 0);

        Rotation rotation = Rotation.ROTATE0;
        FlipType flipType = FlipType.NONE;

        // Front camera frames are mirrored: vertically when the rotation is neither 0 nor 180
        // (e.g. 90 gives VERTICAL), and horizontally otherwise.
        if (cameraManager.isFrontCameraOpen()) {
            int angle = cameraManager.getRotation();
            if (angle != 0 && angle != 180) {
                flipType = FlipType.VERTICAL;
            } else {
                flipType = FlipType.HORIZONTAL;
            }
        }

        // Rotate 180 if the open camera differs from the one the encoder loop was started with.

        if (!inputMatchesOutput) {
            rotation = Rotation.ROTATE180;
        }

        _rotationFilter = RotationFilterIntf.create(videoSettings, rotation, flipType);
    }
}
