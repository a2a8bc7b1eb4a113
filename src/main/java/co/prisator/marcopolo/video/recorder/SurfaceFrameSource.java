/*
 * Feeds camera preview textures into a hardware surface video encoder and rewrites the encoder's
 * output timestamps. The camera renderer calls encodeThisFrame to decide whether a frame is taken,
 * then onFrameAvailable to hand over a texture. The encoder thread picks that texture up in
 * encodeFrame under the session's record lock, draws it onto the encoder's input surface, and
 * drains output through getEncodedFrame. preEncoderLoop must run on the encoder thread before
 * encodeFrame, and postEncoderLoop after it; release may be called from another thread.
 */
package co.prisator.marcopolo.video.recorder;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import co.prisator.marcopolo.ui.widgets.GLSurfaceView;
import co.prisator.marcopolo.ui.widgets.GLTextureView;
import co.prisator.marcopolo.video.VideoQualityProfile;
import co.prisator.marcopolo.video.camera.CameraPreviewRenderer;
import co.prisator.marcopolo.video.codec.Codec;
import co.prisator.marcopolo.video.codec.CodecOption;
import co.prisator.marcopolo.video.codec.Frame;
import co.prisator.marcopolo.video.codec.HardwareCodec;
import co.prisator.marcopolo.video.codec.SurfaceEncoder;
import co.prisator.marcopolo.video.gl.GPUImageUtils;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SurfaceFrameSource implements CameraPreviewRenderer.CameraPreviewRendererListener
{
    /**
     * Upper bound, in microseconds, on a forward jump in source time before the time origin is
     * rebased in encodeThisFrame.
     */
    private static final long MAX_FRAME_DISCREPANCY_US = 2000000L;
    private static final Logger Log = LoggerFactory.getLogger(SurfaceFrameSource.class);

    private final RecordingSession _recordingSession;
    private final Object _recordLock;
    private final CameraPreviewRenderer _renderer;
    private final boolean _configHD;
    private final Codec _videoEncoder;
    private final MediaFormat _videoFormat;
    /**
     * Frame interval in microseconds; at 30 fps this is 33333.
     */
    private final long _dtsDiff;

    private GPUImageFilter _renderFilter;
    private FloatBuffer _positionBuffer;
    private FloatBuffer _texCoordBuffer;
    private GLSurfaceView.EGL14ContextWrapper _egl14ContextWrapper;
    private GLTextureView.EGL14ContextWrapper _egl14TextureContextWrapper;
    private volatile boolean _enabled;
    private volatile boolean _released;
    private volatile int _width;
    private volatile int _height;
    private volatile long _ptsRelative0;
    private long _lastCheckTimeNs;
    private long _previousPts;
    private int _encodedFrameCount;
    private long _lastDts;
    /**
     * Single handoff slot guarded by _recordLock, where 0 means no texture is waiting.
     */
    private int _pendingTextureID;
    private long _pendingPts;
    private int _frameCount;
    private long _minInterFrameInterval;
    private volatile boolean _ptsSlateRequested;
    private volatile boolean _relPtsCaptured;
    /**
     * While nonzero, decode time stops advancing by whole intervals until presentation time passes
     * this value.
     */
    private long _lockDtsUntil;

    public SurfaceFrameSource(RecordingSession recordingSession, VideoQualityProfile videoQualityProfile, MediaFormat videoFormat, CodecOption encoderOption, CameraPreviewRenderer renderer)
    {
        super();
        _recordingSession = recordingSession;
        _videoFormat = videoFormat;
        _recordLock = _recordingSession.getRecordLock();
        _renderer = renderer;
        _configHD = videoQualityProfile == VideoQualityProfile.MARCO_POLO_HD_VIDEO;
        _dtsDiff = 1000 * 1000 / videoQualityProfile.getVideoFrameRate();
        // Starts three intervals below zero, so the first frame gets a decode time of minus two
        // intervals (-66666 at 30 fps).
        _lastDts = 0 - _dtsDiff * 3L;
        // 90% of the frame interval (30000 us at 30 fps), so frames that arrive slightly early are
        // still accepted.
        _minInterFrameInterval = (long)(0.9 * 1000 * 1000) / videoQualityProfile.getVideoFrameRate();

        Log.debug("Creating hardware surface video encoder");
        // Tells the codec that input comes from a surface rather than from byte buffers.
        videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        HardwareCodec hardwareEncoder = new SurfaceEncoder(recordingSession);
        hardwareEncoder.setFormat(videoFormat);
        hardwareEncoder.configureCodecOption(encoderOption);

        _videoEncoder = hardwareEncoder;
    }

    public Codec getVideoEncoder()
    {
        return _videoEncoder;
    }

    /**
     * Only the HD path takes its origin from outside; the non-HD origin is captured in
     * encodeThisFrame.
     */
    public void rebaseHdTime(final long ptsRelative0)
    {
        if(_configHD)
        {
            _ptsRelative0 = ptsRelative0;
        }
    }

    private void setEncodingEnabled(boolean enabled)
    {
        if(enabled)
        {
            if(_configHD)
            {
                _renderer.setCameraPreviewRendererListenerHD(this);
                _renderer.setEncodingEnabledHD(true,
                                               VideoQualityProfile.MARCO_POLO_HD_VIDEO.getVideoHeight(),
                                               VideoQualityProfile.MARCO_POLO_HD_VIDEO.getVideoWidth());
                // The HD path requests the slate as soon as it is enabled; the non-HD path waits
                // for an external slateVideoPts call.
                slateVideoPts();
            }
            else
            {
                _renderer.setCameraPreviewRendererListener(this);
                _renderer.setEncodingEnabled(true);
            }
        }
        else
        {
            if(_configHD)
            {
                // Encoding is turned off before the listener is detached, so the renderer is not
                // left encoding without a listener.
                _renderer.setEncodingEnabledHD(false, 0, 0);
                _renderer.setCameraPreviewRendererListenerHD(null);
            }
            else
            {
                _renderer.setEncodingEnabled(false);
                _renderer.setCameraPreviewRendererListener(null);
            }
        }
    }

    public void preEncoderLoop()
    {
        _recordingSession.assertOnVideoEncoderThread();

        _width = _videoFormat.getInteger(MediaFormat.KEY_WIDTH);
        _height = _videoFormat.getInteger(MediaFormat.KEY_HEIGHT);

        // Timing state is reset so each encoder loop starts a fresh time origin.
        _ptsRelative0 = 0;
        _ptsSlateRequested = false;
        _relPtsCaptured = false;

        _egl14ContextWrapper = _renderer.getEGL14ContextWrapper();
        _egl14TextureContextWrapper = _renderer.getEGL14TextureContextWrapper();

        SurfaceEncoder surfaceEncoder = (SurfaceEncoder) _videoEncoder;
        // The surface-view context is preferred; the texture-view context is used only when the
        // surface-view one is null.
        if(_egl14ContextWrapper != null)
        {
            surfaceEncoder.makeActiveOnThread(_egl14ContextWrapper);
        }
        else
        {
            surfaceEncoder.makeActiveOnThread(_egl14TextureContextWrapper);
        }

        _positionBuffer = GPUImageUtils.createPositionBuffer();
        _texCoordBuffer = GPUImageUtils.createTexCoordBuffer(_recordingSession.getRotation(), true, false);

        // The filter is built while holding the context lock, because the GL context is shared
        // with the renderer.
        synchronized(_egl14ContextWrapper!=null?_egl14ContextWrapper.getContextLock():_egl14TextureContextWrapper.getContextLock()) {
            _renderFilter = new GPUImageFilter();
            _renderFilter.init();
            _renderFilter.onOutputSizeChanged(_width, _height);
        }

        // Locking on this object together with release keeps encoding from being enabled after
        // release has run.
        synchronized(this) {
            if (!_released) {
                _enabled = true;
                setEncodingEnabled(_enabled);
            }
        }

        _renderer.awaitEncoderFrame();
    }

    public boolean encodeFrame()
    {
        _recordingSession.assertOnVideoEncoderThread();

        int textureToEncode = 0;
        long presentationUs = 0;

        synchronized (_recordLock)
        {
            try
            {
                // Waits until a texture arrives or the session is released; an interrupt ends the
                // wait early.
                while (_pendingTextureID == 0 && !_recordingSession.isReleased())
                {
                    _recordLock.wait();
                }
            }
            catch (InterruptedException ex)
            {
                Log.info("encodeFrame() interrupted");
            }

            textureToEncode = _pendingTextureID;
            // A zero slot here means release or interrupt came without a frame, and false tells
            // the caller to stop looping.
            if (textureToEncode == 0)
            {
                return false;
            }

            presentationUs = _pendingPts;

            // Clearing the slot frees it for the next frame; if several frames arrive before this
            // point, only the latest one is encoded.
            _pendingTextureID = 0;
            _recordLock.notify();
        }

        // When the encoder has no input ready, the frame is dropped but true is still returned so
        // the loop keeps going.
        if (_videoEncoder.getNextInputBuffer(null) != null)
        {
            synchronized (_egl14ContextWrapper!=null?_egl14ContextWrapper.getContextLock():_egl14TextureContextWrapper.getContextLock())
            {
                _renderFilter.onDraw(textureToEncode, _positionBuffer, _texCoordBuffer);

                _videoEncoder.queueSample(0, presentationUs, 0);
            }
        }
        return true;
    }

    public Frame getEncodedFrame() throws InterruptedException
    {
        Frame frame = null;
        try
        {
            frame = _videoEncoder.getNextOutputBuffer();
        }
        catch(IllegalStateException ex)
        {
            // A failure before any frame has been encoded is swallowed and returns null; once a
            // frame has been encoded it is rethrown.
            if(_encodedFrameCount > 0)
            {
                throw ex;
            }
        }

        // Type 2 frames carry codec config and get no timestamp adjustment
        if (frame != null && frame.type != 2)
        {
            _encodedFrameCount++;

            // Normally one interval past the last decode time; while locked it repeats _lastDts,
            // and the strict-increase check below then adds 1 us.
            long newDts = _lastDts + (_lockDtsUntil == 0 ? _dtsDiff : 0);
            frame.decodeTimeUs = newDts;

            // Example: with pts 1,000,000 and a computed dts of 400,000 at 30 fps, dts jumps to
            // 1,000,000 - 66,666 = 933,334.
            if (frame.decodeTimeUs < frame.presentationTimeUs - 500_000) // Limit dts drift behind pts
            {
                Log.debug("dts falling behind - moving forward");
                frame.decodeTimeUs = frame.presentationTimeUs - 2 * _dtsDiff;
            }
            // These two checks keep decode time no later than presentation time and strictly
            // increasing.
            if(frame.decodeTimeUs > frame.presentationTimeUs)
            {
                frame.decodeTimeUs = _lastDts;
            }
            if(frame.decodeTimeUs <= _lastDts)
            {
                frame.decodeTimeUs = _lastDts + 1;
            }
            // If dts is still ahead, pts is pushed up to match it, and dts stays locked for two
            // intervals so later frames can catch up.
            if (frame.decodeTimeUs > frame.presentationTimeUs)
            {
                Log.debug("moving pts forward from " + frame.presentationTimeUs + " to " + frame.decodeTimeUs);
                frame.presentationTimeUs = frame.decodeTimeUs;
                _lockDtsUntil = frame.presentationTimeUs + 2 * _dtsDiff;
            }
            // The lock ends once presentation time moves past it.
            if(_lockDtsUntil != 0 && _lockDtsUntil < frame.presentationTimeUs) {
                _lockDtsUntil = 0;
            }

            _lastDts = frame.decodeTimeUs;

            // Clamping happens after _lastDts is stored, so the internal sequence keeps its
            // negative start.
            if (frame.decodeTimeUs < 0)
            {
                frame.decodeTimeUs = 0;
            }
        }

        return frame;
    }

    public void postEncoderLoop()
    {
        _recordingSession.assertOnVideoEncoderThread();

        _enabled = false;
        setEncodingEnabled(_enabled);

        synchronized (_egl14ContextWrapper!=null?_egl14ContextWrapper.getContextLock():_egl14TextureContextWrapper.getContextLock())
        {
            if(_renderFilter != null) {
                _renderFilter.destroy();
                _renderFilter = null;
            }
        }
    }

    public void release()
    {
        synchronized(this) {
            setEncodingEnabled(false);
            _released = true;
        }
    }

    public void slateVideoPts()
    {
        _ptsSlateRequested = true;
    }
    
    public boolean relPtsCaptured()
    {
        return _relPtsCaptured;
    }

    @Override
    public boolean encodeThisFrame(long srcPts)
    {
        // Nothing is encoded until a slate is requested.
        if(!_ptsSlateRequested) return false;
        if(_configHD) return true;

        long nowNs = System.nanoTime();
        // The first accepted frame sets the time origin and passes it to the session as the HD
        // time base.
        if(!_relPtsCaptured)
        {
            _ptsRelative0 = srcPts;
            _lastCheckTimeNs = nowNs;
            _relPtsCaptured = true;
            _recordingSession.syncTimeBaseHD(_ptsRelative0);
        }

        // Source timestamps are in nanoseconds; this gives microseconds since the origin.
        long relPts = (srcPts - _ptsRelative0) / 1000;
        long deltaPts = relPts - _previousPts;
        //Not enough time has elapsed to justify a new frame
        if(deltaPts > 0 && deltaPts < _minInterFrameInterval) {
            return false;
        }
        else if(deltaPts < 0 || deltaPts > MAX_FRAME_DISCREPANCY_US)
        {
            // Rebase the time origin so the jump in source pts is replaced by the elapsed wall-clock time
            long deltaClock = (nowNs - _lastCheckTimeNs)/1000;
            // Example: a 5,000,000 us jump with 40,000 us of wall clock moves the origin by
            // 4,960,000 us, so relPts becomes previousPts + 40,000.
            _ptsRelative0 += (deltaPts - deltaClock) * 1000;
            relPts = (srcPts - _ptsRelative0) / 1000;
            _recordingSession.syncTimeBaseHD(_ptsRelative0);
        }
        _lastCheckTimeNs = nowNs;
        _previousPts = relPts;
        return true;
    }

    @Override
    public void onFrameAvailable(int textureID, long normPts)
    {
        if(!_enabled) return;
        if(!_ptsSlateRequested) return;
        // In HD mode, frames are dropped until rebaseHdTime supplies an origin.
        if(_configHD&&_ptsRelative0 == 0) return;

        long pts = (normPts - _ptsRelative0) / 1000;

        synchronized (_recordLock) {
            // An unconsumed texture is overwritten rather than queued; the producer never waits.
            _pendingTextureID = textureID;
            _pendingPts = pts;
            _recordLock.notify();
        }
    }
}
