/*
 * Records one clip by running the video and audio pipelines on pooled threads and feeding both to
 * a MediaWriterIntf, which writes them into one container file. The record threads start once,
 * through start() or prepareForCamera(), and wait on _recordLock until start() sets _recording or
 * release() sets _released. In normal mode, PCM flows from readAudio (or injected silence) through
 * _audioQueue to encodeAudio, and encoded frames go on to writeAudio. In HD mode, encoded frames
 * arrive through enqueueEncodedHDAudioFrame and writeBridgedHdAudio drains them. Each of the two
 * track threads counts down _firstFrameLatch after its second write and _completionLatch when
 * done, and the second track to call finishTrack finalizes the file.
 */
package co.prisator.marcopolo.video.recorder;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRouter;

import androidx.annotation.NonNull;

import co.prisator.hbmx.AudioEffect;
import co.prisator.hbmx.AudioFilterIntf;
import co.prisator.hbmx.AudioMonitorContentType;
import co.prisator.hbmx.AudioMonitorIntf;
import co.prisator.hbmx.AudioMonitorStats;
import co.prisator.hbmx.AudioSettings;
import co.prisator.hbmx.ContainerType;
import co.prisator.hbmx.Hbmx;
import co.prisator.hbmx.MediaWriterFactoryIntf;
import co.prisator.hbmx.MediaWriterIntf;
import co.prisator.hbmx.MuteSwitchModeType;
import co.prisator.hbmx.PlatformBuffer;
import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.SoundDetectorAndFilterIntf;
import co.prisator.hbmx.SoundDetectorResultType;
import co.prisator.hbmx.SoundDetectorStats;
import co.prisator.hbmx.Status;
import co.prisator.hbmx.StatusException;
import co.prisator.hbmx.VideoEncoderProfile;
import co.prisator.hbmx.VideoSettings;
import co.prisator.hbmx.VideoTrackType;
import co.prisator.hbmx.tasks.Task;
import co.prisator.marcopolo.utils.PermissionsUtils;
import co.prisator.marcopolo.utils.Stopwatch;
import co.prisator.marcopolo.video.VideoQualityProfile;
import co.prisator.marcopolo.video.camera.CameraManager;
import co.prisator.marcopolo.video.camera.CameraPreviewRenderer;
import co.prisator.marcopolo.video.codec.Codec;
import co.prisator.marcopolo.video.codec.CodecFactory;
import co.prisator.marcopolo.video.codec.CodecOption;
import co.prisator.marcopolo.video.codec.Frame;
import co.prisator.marcopolo.video.codec.HardwareCodec;
import co.prisator.marcopolo.video.codec.MediaFormatForAudio;
import co.prisator.marcopolo.video.codec.MediaFormatForVideo;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Coordinates audio and video recording and file
 * writing.
 * The recording operations should be called from the recorder's queue.
 */
public final class RecordingSession
{
    private static final Logger Log = LoggerFactory.getLogger(RecordingSession.class);

    /**
     * Static, so every session shares one cached pool; idle threads are reused across sessions.
     */
    private static final ExecutorService _executor = Executors.newCachedThreadPool();
    /**
     * Only the audio read task runs here, on threads at maximum priority.
     */
    private static final ExecutorService _priorityExecutor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable);
        thread.setPriority(Thread.MAX_PRIORITY);
        return thread;
    });

    private static final int MILLISECONDS_OF_SILENCE = 100;
    /**
     * Used as the wait for a free encoder input buffer, for polls of _audioQueue, and for polls of
     * _bridgedAudioQueue.
     */
    public static final int AUDIO_TIMEOUT_MILLIS = 1000;
    /**
     * Multiplier for the encoder bit rate during the first GOP; 2,000,000 bps becomes 3,000,000
     * bps until _framesPerGop frames have been written.
     */
    private static final float GOP_BOOST_FACTOR = 1.5f;
    /**
     * Serves as the longest wait in stop() for the first frames, and the drain limit for every
     * profile except Baseline.
     */
    private static final int STOP_WAIT_FOR_FRAME_MS = 2000;
    /**
     * The B-frame drop ratio is reported only when more frames than this were written, so short
     * clips do not skew it.
     */
    private static final int MINIMUM_B_FRAME_REPORTING_COUNT = 20;
    /**
     * Sentinel added by stop() to wake encodeAudio from its poll; it is matched by identity, so
     * its null buffer is never read.
     */
    private static final AudioFrame STOP_FRAME = new AudioFrame(null, 0);

    /**
     * Set once no more PCM will be queued: by readAudio when its loop ends, or by stop() when no
     * reader runs. encodeAudio exits only after this is set and the queue is empty.
     */
    private volatile boolean _audioQueueFlushed;
    /**
     * Set by encodeAudio when it exits; writeAudio keeps draining encoder output until then.
     */
    private volatile boolean _audioEncodeFlushed;
    /**
     * Makes sure start() and prepareForCamera() spawn the record threads at most once per session.
     */
    private volatile boolean _recordThreadsInitialized;
    private volatile boolean _recording;
    private volatile boolean _released;
    /**
     * Last pts accepted by getPtsForFrame, in microseconds since _startTime.
     */
    private volatile long _lastPts;
    /**
     * Microsecond clock values (nanoTime / 1000); durations divide their difference by 1000 to get
     * milliseconds.
     */
    private volatile long _startTime;
    private volatile long _stopTime;
    /**
     * Read and write counters per track, used for logging; the write counters also trigger
     * _firstFrameLatch at exactly 2.
     */
    private volatile long _videoReadFrameCount;
    private volatile long _videoWriteFrameCount;
    private volatile long _audioReadFrameCount;
    private volatile long _audioWriteFrameCount;
    private volatile int _finalBitrate;
    private volatile int _finalFileSize;
    /**
     * May be null; callers check it before use. It is created in start() along with _audioMonitor.
     */
    private volatile SoundDetectorAndFilterIntf _soundDetector;
    private volatile AudioMonitorIntf _audioMonitor;
    private volatile AudioEffect _audioEffect;

    /**
     * One count comes from the video track and one from whichever audio writer runs, each after
     * its second successful write.
     */
    private final CountDownLatch _firstFrameLatch = new CountDownLatch(2);
    /**
     * Counted down in the finally block of recordVideo and of the audio record task; release()
     * waits for both.
     */
    private final CountDownLatch _completionLatch = new CountDownLatch(2);
    /**
     * Each worker thread sets its own flag so the assert methods can check which thread a method
     * runs on.
     */
    private final ThreadLocal<Boolean> _onVideoEncoderThread = PlatformUtils.createBooleanThreadLocal();
    private final ThreadLocal<Boolean> _onAudioReadThread = PlatformUtils.createBooleanThreadLocal();
    private final ThreadLocal<Boolean> _onAudioEncoderThread = PlatformUtils.createBooleanThreadLocal();
    private final ThreadLocal<Boolean> _onAudioWriteThread = PlatformUtils.createBooleanThreadLocal();

    /*
     * Guards the recording / released state. The record threads wait on this lock
     * until recording starts or the session is released.
     */
    private final Object _recordLock = new Object();
    /**
     * Guards _error and _numTracksFinished, which the track threads and the writer error callback
     * change.
     */
    private final Object _errorLock = new Object();

    private AudioFilterIntf _audioFilter;
    /**
     * Pending pts values, in microseconds, for buffers about to be queued. queueAudioForEncode
     * pops one per buffer; readAudio or the video thread (silence mode) creates the list.
     */
    private LinkedList<Long> _audioTimestamps;
    private String _videoXID;

    private final SurfaceFrameSource _frameSource;
    private final VideoQualityProfile _profile;
    private final float _targetFrameRate;
    private final boolean _rateBoostFirstGop;
    private final int _nominalBitRate;
    /**
     * Number of frames in the first GOP, computed only when rate boosting is on.
     */
    private int _framesPerGop;
    /**
     * Offset between the wall clock and the last popped audio pts, used to timestamp buffers that
     * have no precomputed pts.
     */
    private long _audioTimestampDelta;

    private final boolean _videoHD;
    private final VideoRecorder _recorder;

    private final MediaWriterFactoryIntf _writerFactory;
    private MediaWriterIntf _writer;

    /**
     * Codec data for the bridged audio track. It must be set through setESDS before start() in HD
     * mode, because start() hands it to the writer.
     */
    private volatile byte[] _hdESDS;
    /**
     * Encoded audio frames handed over from another session in HD mode.
     */
    private final BlockingQueue<Frame> _bridgedAudioQueue;
    private final boolean _silenceAudio;
    /**
     * Raw PCM buffers with their pts, waiting for encodeAudio.
     */
    private final BlockingQueue<AudioFrame> _audioQueue;
    /**
     * Stored so the video thread can apply it to the frame source when its loop starts, in
     * addition to the immediate rebase.
     */
    private long _hdVideoTimeBase;
    private StatusException _error;
    /**
     * Reaches 2 when both the video track and the audio track have finished; the second one
     * finalizes the file.
     */
    private int _numTracksFinished;
    private final ContainerType _containerType;
    /**
     * Pts of the last video frame written. It is used for the ordering check, for the silence gap
     * and for filtering during the drain.
     */
    private long _lastVideoPts;
    private final MediaFormat _videoFormat;
    private final Codec _videoEncoder;
    private final Codec _audioEncoder;
    private final MediaFormat _audioFormat;
    private final int _rotation;
    private final AudioRecorderIntf _audioRecorder;

    /**
     * One PCM buffer with its presentation time in microseconds; the buffer is a copy owned by the
     * frame.
     */
    public static class AudioFrame
    {
        // presentation time stamp of the audio.
        long pts;
        byte[] buffer;

        public AudioFrame(byte[] buffer, long pts)
        {
            this.buffer = buffer;
            this.pts = pts;
        }
    }

    /**
     * Summary returned by stop(). The route, mic, device and audio monitor fields are filled only
     * for non-HD recordings.
     */
    public static class RecordingDetails
    {
        public long durationMs;
        public int bitrate;
        public int fileSize;
        public int targetVideoBitRate;
        public VideoEncoderProfile videoEncoderProfile;
        public AudioEffect lastAudioEffect;
        public AudioMonitorStats audioMonitorStats;
        public String audioRoute;
        public String audioMic;
        public String btDevice;
    }

    public RecordingSession(VideoRecorder recorder,
                            CameraPreviewRenderer cameraPreviewRenderer,
                            VideoQualityProfile qualityProfile, ContainerType type, boolean silenceAudio, boolean rateBoostFirstGop,
                            @NonNull MediaWriterFactoryIntf writerFactory)
    {
        // Delegates with no fallback profile, so the requested profile is used even if no encoder
        // is found for it.
        this(recorder, cameraPreviewRenderer, qualityProfile, null, type, silenceAudio, rateBoostFirstGop, writerFactory);
    }

    /**
     * Construct a new recording session.
     */
    public RecordingSession(VideoRecorder recorder, CameraPreviewRenderer cameraPreviewRenderer,
                            VideoQualityProfile qualityProfile, VideoQualityProfile fallbackProfile,
                            ContainerType type, boolean silenceAudio, boolean rateBoostFirstGop, @NonNull MediaWriterFactoryIntf writerFactory)
    {
        // Builds the video format, picks an encoder (falling back to another profile if needed),
        // applies the first-GOP rate boost, sets up the frame source, and configures the audio
        // encoder and, when allowed, the microphone recorder.
        _silenceAudio = silenceAudio;
        _recorder = recorder;
        _writerFactory = writerFactory;
        _videoHD = qualityProfile == VideoQualityProfile.MARCO_POLO_HD_VIDEO;
        _audioQueue = new LinkedBlockingQueue<>();
        _bridgedAudioQueue = new LinkedBlockingQueue<>();
        _audioEffect = AudioEffect.NONE;
        _containerType = type;

        MediaFormat format = MediaFormatForVideo.build(qualityProfile, 0);

        /* If no video encoder is available for the requested profile, fall back
         * to the fallback profile when one was given.
         */
        CodecOption option = CodecFactory.getVideoEncoderAndAdjustFormat(qualityProfile, format);
        // The fallback applies only when no encoder option was found and a fallback profile was
        // given; otherwise the requested profile is kept even with a null option.
        if (option == null && fallbackProfile != null)
        {
            _profile = fallbackProfile;
            _videoFormat = MediaFormatForVideo.build(fallbackProfile, 0);
            option = CodecFactory.getVideoEncoderAndAdjustFormat(fallbackProfile, _videoFormat);
        }
        else
        {
            _profile = qualityProfile;
            _videoFormat = format;
        }

        _audioFormat = MediaFormatForAudio.build(_profile);
        // The frame rate is stored as an integer key, so the float field always holds a whole
        // number; start() asserts that it is positive.
        _targetFrameRate = _videoFormat.getInteger(MediaFormat.KEY_FRAME_RATE);

        // Rate boost the first GOP (not for HD)
        _rateBoostFirstGop = !_videoHD && rateBoostFirstGop;
        _nominalBitRate = _videoFormat.getInteger(MediaFormat.KEY_BIT_RATE);
        // Example: 30 fps with a key frame interval of 2 gives 60 frames in the first GOP at 1.5
        // times the nominal rate; recordVideo restores the nominal rate after frame 60.
        if (_rateBoostFirstGop)
        {
            _framesPerGop = Math.round(_targetFrameRate * _profile.getVideoKeyFrameInterval());
            _videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, (int) (_nominalBitRate * GOP_BOOST_FACTOR));
        }

        // Set up the frame source
        _frameSource = new SurfaceFrameSource(this, qualityProfile, _videoFormat, option, cameraPreviewRenderer);
        // The video encoder belongs to the frame source; this session only starts, drains and
        // stops it.
        _videoEncoder = _frameSource.getVideoEncoder();
        _rotation = CameraManager.getInstance().getRotation();

        // The encoder option is looked up with the requested profile, while _audioFormat was built
        // from the profile that was actually chosen.
        option = CodecFactory.getAudioEncoderAndAdjustFormat(qualityProfile, _audioFormat);
        _audioEncoder = new HardwareCodec();
        ((HardwareCodec)_audioEncoder).setIsEncoder(true);

        // No recorder is created for silent sessions or without mic permission; the audio path
        // then relies on injected silence or on the stop() flag alone.
        if (!silenceAudio && PermissionsUtils.hasMicPermissions())
        {
            _audioRecorder = new AudioRecorder();

            _audioRecorder.initialize(_audioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE), 16, 2);
            // The recorder may not grant the requested parameters, so the format is rewritten with
            // the values it reports before the encoder is configured.
            _audioFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, _audioRecorder.getSampleRate());
            _audioFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, _audioRecorder.getChannelCount());
            _audioFormat.setInteger(MediaFormat.KEY_PCM_ENCODING, _audioRecorder.getDataFormat());
        }
        else
        {
            _audioRecorder = null;
        }

        // The encoder is configured in every mode, including HD, where its output is not written.
        _audioEncoder.setFormat(_audioFormat);
        _audioEncoder.configureCodecOption(option);
    }

    /**
     * Set the audio effect used for realtime processing on the recording.
     */
    public void setAudioEffect(AudioEffect effect)
    {
        // readAudio checks this volatile field on each read and rebuilds the filter when it
        // changes.
        Log.debug("Just set audio effect to {}", effect);
        _audioEffect = effect;
    }

    /**
     * Set esds bytes from HD session.
     */
    public void setESDS(byte[] esds)
    {
        // Volatile, because the value comes from outside the recording queue and start() reads it.
        _hdESDS = esds;
    }

    /**
     * Set video timebase for HD recording session
     *
     * @param videoTime video timebase
     */
    public void syncTimeBaseHD(long videoTime)
    {
        _recorder.syncTimeBaseHD(videoTime);
    }

    public void rebaseTimeHD(long timeBase)
    {
        // Ignored in non-HD sessions.
        if (_videoHD)
        {
            _hdVideoTimeBase = timeBase;
            _frameSource.rebaseHdTime(timeBase);
        }
    }

    public int getRotation()
    {
        return _rotation;
    }

    public boolean isRecording()
    {
        return _recording;
    }

    public boolean isReleased()
    {
        return _released;
    }

    /**
     * Shared with code outside this class, which can wait on the same lock for recording or
     * release.
     */
    public Object getRecordLock()
    {
        return _recordLock;
    }

    public MediaWriterIntf getWriter()
    {
        return _writer;
    }

    public void assertRunningOnQueue()
    {
        _recorder.assertRunningOnQueue();
    }

    public void assertOnVideoEncoderThread()
    {
        // The flag comes from a boolean thread local, so on a thread that never set it the check
        // fails and the assertion error is thrown.
        if (!_onVideoEncoderThread.get())
        {
            throw new AssertionError("Not running on video encoder thread");
        }
    }

    private void assertOnAudioReadThread()
    {
        if (!_onAudioReadThread.get())
        {
            throw new AssertionError("Not running on audio read thread");
        }
    }

    private void assertOnAudioEncoderThread()
    {
        if (!_onAudioEncoderThread.get())
        {
            throw new AssertionError("Not running on audio encoder thread");
        }
    }

    private void assertOnAudioWriteThread()
    {
        if (!_onAudioWriteThread.get())
        {
            throw new AssertionError("Not running on audio write thread");
        }
    }

    /**
     * Start recording a video.<br>
     * Queues up any necessary recording threads if video record is called for the first time.
     */
    public void start(File output, final String videoXID) throws Exception
    {
        // Must run on the recorder queue. Record threads are spawned on the first call, the writer
        // is set up, and only then is _recording set, so the waiting threads never see a null
        // writer.
        PlatformUtils.Assert(_targetFrameRate > 0, () -> "invalid target framerate: " + _targetFrameRate);
        assertRunningOnQueue();
        _videoXID = videoXID;

        Stopwatch.start("START_RECORDING");

        //
        // Initialize threads for recording if necessary
        //
        if (!_recordThreadsInitialized)
        {
            // The flag is set before the threads are submitted, so a second call cannot spawn them
            // again.
            _recordThreadsInitialized = true;
            startRecordingVideo();

            // Audio
            if (_videoHD)
            {
                startHdAudioBridge();
            }
            else
            {
                startRecordingAudio(_audioEffect);
            }
        }

        //
        // Create VideoSettings / AudioSettings / MediaWriter once per recording
        //
        if (output.exists())
        {
            // Any old file is replaced with an empty one before the writer opens it.
            output.delete();
        }
        output.createNewFile();

        // HD recording writes planar YUV420
        if (_videoHD)
        {
            // HD recordings switch the color format to planar YUV420 before VideoSettings is built
            // from the format.
            _videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                                    MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
        }

        // Settings come from the final formats, after the audio recorder has rewritten the sample
        // rate, channel count and PCM encoding.
        VideoSettings videoSettings = MediaFormatForVideo.toSettings(_videoFormat, _rotation, _profile);
        AudioSettings audioSettings = MediaFormatForAudio.toSettings(_audioFormat);

        // Get an instance of the audio monitor and soundDetector
        _audioMonitor = AudioMonitorIntf.create(audioSettings);
        _soundDetector = SoundDetectorAndFilterIntf.create(audioSettings);

        // On a writer error, record the first error and stop recording
        _writer = _writerFactory.create(output.getAbsolutePath(), _containerType, videoSettings, audioSettings,
                status -> Task.submit(() -> {
                    // Only the first error is kept, whether from the writer or from a track;
                    // stopRecording runs on a Task, not on the writer's thread.
                    synchronized (_errorLock)
                    {
                        if (_error == null)
                        {
                            _error = new StatusException(status);
                        }
                    }
                    Log.info("MediaWriter error ", _error);

                    _recorder.stopRecording();
                    return null;
                }));

        // File format version 3 is chosen for HEVC or H.264 High profiles.
        if (_profile.getVideoMimeType().equals(MediaFormat.MIMETYPE_VIDEO_HEVC) || (_profile.getEncoderProfile() == VideoEncoderProfile.H264_HIGH))
        {
            // File format version 3 for HEVC or H.264 High
            _writer.setFileFormatVersion(3);
        }

        try
        {
            // Set up the video
            _writer.prepareForWriting();
            // The writer gets the codec config here, which is why writeVideoFrameToOutput skips
            // config frames.
            _writer.setAvcc(_videoEncoder.getCodecData());
        }
        catch (Exception e)
        {
            // HD errors are also reported to the recorder's HD handler, then the exception is
            // rethrown to the caller either way.
            if (_videoHD && e instanceof StatusException)
            {
                _recorder.handleHdRecordingError((StatusException)e);
            }
            throw e;
        }

        // Set up the audio
        if (!_videoHD) // Normal non-HD video recording
        {
            // The non-HD audio codec data is also passed to the recorder.
            _writer.setEsds(_audioEncoder.getCodecData());
            _recorder.setEsdsHD(_audioEncoder.getCodecData());
        }
        else
        {
            // HD video recording - use the esds from the bridged audio
            _writer.setEsds(_hdESDS);
        }
        // Writing starts under the recording's xid.
        _writer.startRecording(_videoXID);

        // Dump audio recorder settings to log
        if (_audioRecorder != null)
        {
            _audioRecorder.dump();
        }

        // Timing is reset before _recording is set, so the first getPtsForFrame call measures from
        // this start time.
        _lastPts = 0;
        _startTime = System.nanoTime() / 1000;
        _stopTime = 0;

        // Wakes the video and audio threads that wait in recordVideo and in the audio record
        // tasks.
        synchronized (_recordLock)
        {
            _recording = true;
            _recordLock.notifyAll();
        }

        Log.info("{} Audio encoder - {} format: {}", _videoXID, _videoHD ? "[HD bridged]" : _audioEncoder.getName(), _audioFormat);
        Log.info("{} Video encoder - {} format: {}", _videoXID, _videoEncoder.getName(), _videoFormat);
        Stopwatch.log("START_RECORDING", "recording started");
        Stopwatch.stop("START_RECORDING");
    }

    /**
     * Must run on the recorder queue. Stop waits briefly for the first frames, signals the audio
     * path to end, releases and waits for the threads, then returns details. Non-HD recordings
     * also collect route, device and audio quality stats.
     */
    public RecordingDetails stop() throws InterruptedException
    {
        assertRunningOnQueue();
        Log.info("{} stop", _videoXID);

        if (_recording)
        {
            // Wait for the first frames to have been written to the video file.
            _firstFrameLatch.await(STOP_WAIT_FOR_FRAME_MS, TimeUnit.MILLISECONDS);
        }

        // btDevice stays empty when no live audio route is selected; audioRoute and audioMic stay
        // null unless a microphone recorder ran.
        String btDevice = "";
        String audioRoute = null;
        String audioMic = null;
        // With silenced audio, in HD, or without a recorder no reader sets the flushed flag, so it
        // is set here to let the audio encode and write loops exit.
        if (_silenceAudio || _videoHD || _audioRecorder == null)
        {
            // Kill the audio recording thread
            _audioQueueFlushed = true;
        }
        else
        {
            // Recording audio so get the values
            audioRoute = _audioRecorder.currentRoute();
            audioMic = _audioRecorder.currentSource();
        }

        // Unblocks encodeAudio if it is waiting in poll, so it can see the flushed flag sooner
        // than AUDIO_TIMEOUT_MILLIS.
        _audioQueue.add(STOP_FRAME);

        if (!_videoHD) // Non-HD video recording
        {
            // The selected live audio route is read through the platform MediaRouter; if getName()
            // throws, the name stays "<no name>".
            Context context = Hbmx.getInstance().getContext();
            MediaRouter mediaRouter = (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
            //noinspection deprecation
            MediaRouter.RouteInfo btDeviceRouteInfo = mediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_AUDIO);
            if (btDeviceRouteInfo != null)
            {
                String btDeviceNameString = "<no name>";
                try
                {
                    btDeviceNameString = btDeviceRouteInfo.getName().toString();
                }
                catch(Exception ignored) { }
                if (btDeviceNameString.isEmpty())
                {
                    btDeviceNameString = "";
                }
                btDevice = btDeviceNameString;
            }

            // Waits on _completionLatch, so _finalBitrate and _finalFileSize have been set by
            // finishTrack before they are read below.
            release(); // Kills video recording too

            synchronized (_recordLock)
            {
                _recording = false;
            }

            Log.info("{} stop complete", _videoXID);
            _stopTime = System.nanoTime() / 1000;
            RecordingDetails rd = new RecordingDetails();

            rd.lastAudioEffect = _audioEffect;
            // Example: start 1,000,000 µs and stop 6,500,000 µs give 5500 ms.
            rd.durationMs = (_stopTime - _startTime) / 1000;
            rd.bitrate = _finalBitrate;
            rd.fileSize = _finalFileSize;
            rd.targetVideoBitRate = _profile.getVideoBitRate();
            rd.videoEncoderProfile = _profile.getEncoderProfile();

            // _audioMonitor is created in start(), so this path expects start() to have been
            // called. With no detector, neutral stats (UNCERTAIN, NOT_TESTED) are used.
            AudioMonitorStats stats = _audioMonitor.updateStats(true, true);
            SoundDetectorStats dstats = new SoundDetectorStats(SoundDetectorResultType.UNCERTAIN, 0, 0, 0, 0, MuteSwitchModeType.NOT_TESTED, 0);
            if (_soundDetector != null)
            {
                dstats = _soundDetector.updateStats();
            }

            // Volume is a fraction of the system stream's maximum; 5 of 7 gives about 0.714.
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            //noinspection ConstantConditions
            float fNormalizedVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM) /
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
            // The mute switch counts as on when the ringer mode is not normal or the system stream
            // is muted.
            boolean muteSwitch = audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL ||
                    audioManager.isStreamMute(AudioManager.STREAM_SYSTEM);

            // The quality verdict is computed first and then stored in the merged stats together
            // with the volume and mute state.
            rd.audioMonitorStats = mergedAudioMonitorStats(stats, dstats, fNormalizedVolume, muteSwitch,
                                                           isMicrophoneQualityGoodFromStats(stats,
                                                                                            dstats,
                                                                                            fNormalizedVolume,
                                                                                            muteSwitch));

            rd.audioRoute = audioRoute;
            rd.audioMic = audioMic;
            rd.btDevice = btDevice;

            return rd;
        }

        // HD path: the same release and timing, without the audio route or stats.
        release();

        synchronized (_recordLock)
        {
            _recording = false;
        }

        Log.info("{} stop complete", _videoXID);
        _stopTime = System.nanoTime() / 1000;
        RecordingDetails rd = new RecordingDetails();
        rd.lastAudioEffect = _audioEffect;
        rd.durationMs = (_stopTime - _startTime) / 1000;
        rd.bitrate = _finalBitrate; // This is assigned from a background thread but the value is already known
        rd.fileSize = _finalFileSize; // This is assigned from a background thread but the value is already known
        rd.targetVideoBitRate = _profile.getVideoBitRate();
        rd.videoEncoderProfile = _profile.getEncoderProfile();

        return rd;
    }

    public long getDuration()
    {
        // Returns 0 until a stop time is set, otherwise the elapsed time in milliseconds.
        return _stopTime == 0 ? _stopTime : (_stopTime - _startTime) / 1000;
    }

    /**
     * Release the session without waiting for the recording threads to complete.
     */
    public void releaseLifecycleLock() throws InterruptedException
    {
        // Marks the session released but returns without waiting on _completionLatch.
        releaseInternal(true);
    }

    /**
     * Release resources and wait for the recording threads to complete.
     */
    public void release() throws InterruptedException
    {
        // Blocks until both tracks have counted down _completionLatch, provided the threads were
        // started.
        releaseInternal(false);
    }

    private void releaseInternal(boolean ignoreLifecycleLock) throws InterruptedException
    {
        // The frame source is released first, then _released is set under the lock so waiting
        // threads wake up and loops end.
        assertRunningOnQueue();

        // Shutdown the frame source
        _frameSource.release();

        // Kill the record and audio threads
        synchronized (_recordLock)
        {
            _released = true;
            _recordLock.notifyAll();
        }

        // The wait comes before _writer is cleared, because finishTrack, which runs before each
        // countDown, still uses the writer to finish the file.
        if (!ignoreLifecycleLock)
        {
            // Need to wait for the threads to complete here.
            if (_recordThreadsInitialized)
            {
                _completionLatch.await();
            }
        }

        _writer = null;
    }

    public void prepareForCamera()
    {
        assertRunningOnQueue();

        // Starts the record threads ahead of start(); they wait on _recordLock until recording
        // begins. start() then skips spawning because the flag is already set.
        if (!_released)
        {
            if (!_recordThreadsInitialized)
            {
                _recordThreadsInitialized = true;
                startRecordingVideo();

                if (_videoHD)
                {
                    startHdAudioBridge();
                }
                else
                {
                    startRecordingAudio(_audioEffect);
                }
            }
        }
    }

    // Returns the pts for the given frame, or -1 if the frame comes too early and should be skipped.
    public long getPtsForFrame(int frameNumber)
    {
        // Example at 30 fps: delta is 33,333 µs. Frame 3 needs a pts above 66,666 µs and above
        // _lastPts + 16,666, so a call at 60,000 µs returns -1.
        long pts = (System.nanoTime() / 1000) - _startTime;
        long delta = (long) (1000000 / _targetFrameRate);
        // The first test keeps a frame from running ahead of its nominal slot; the second requires
        // at least half an interval since the last accepted frame.
        if (pts <= ((frameNumber - 1) * delta) || pts <= (_lastPts + (delta / 2)))
        {
            return -1;
        }
        // A skipped frame returns above, so the next frame is still compared against the last
        // accepted pts.
        _lastPts = pts;
        return _lastPts;
    }

    private void startRecordingVideo()
    {
        // The video task runs for the whole session on a pooled thread and marks that thread for
        // assertOnVideoEncoderThread.
        _executor.execute(() -> {
            Thread.currentThread().setName(_videoHD ? "VideoEncoderHD" : "VideoEncoder");
            _onVideoEncoderThread.set(true);
            // In silence mode no audio reader creates the timestamp list, so the video thread
            // creates it for queueSilence.
            if (_silenceAudio)
            {
                _audioTimestamps = new LinkedList<>(); // Timestamps for the injected silence
            }
            recordVideo();
        });
    }

    /**
     * Waits for start or release, then encodes and writes frames until the frame source stops or
     * the session is released. It drains the encoder after end of stream, and always stops the
     * encoder and finishes its track, even on error.
     */
    private void recordVideo()
    {
        assertOnVideoEncoderThread();
        StatusException error = null;
        long videoFrameNumber = 0;
        int numDroppedFrames = 0;
        boolean eosSent = false;
        try
        {
            // Wait for the video to start or shutdown
            synchronized (_recordLock)
            {
                // The loop guards against spurious wakeups; both start() and release() notify.
                while (!_recording && !_released)
                {
                    _recordLock.wait();
                }
            }
            // The InterruptedException is caught below as a normal exit, so finishTrack and the
            // latch still run.
            if (_released) // Early exit without having started anything
            {
                throw new InterruptedException();
            }

            // When released before this point, the encoder is never started, but the finally block
            // still stops and cleans it up.
            _frameSource.preEncoderLoop();
            if (_videoHD)
            {
                _frameSource.rebaseHdTime(_hdVideoTimeBase);
            }

            try
            {
                // An HD StatusException from start also goes to the HD error handler, then is
                // rethrown to the outer catch.
                _videoEncoder.start();
            }
            catch (Exception ex)
            {
                if (_videoHD && ex instanceof StatusException)
                {
                    _recorder.handleHdRecordingError((StatusException) ex);
                }
                throw ex;
            }

            boolean receivedIFrame = false;

            while (!_released)
            {
                // A false result ends the loop and moves on to the drain.
                boolean encodeOk = _frameSource.encodeFrame();
                if (!encodeOk)
                {
                    break; // Drop to the finish encoding
                }

                ++_videoReadFrameCount;

                // A null result means no encoded output is ready yet; the loop goes on encoding.
                Frame frame = _frameSource.getEncodedFrame();
                if (frame != null)
                {
                    // Frames before the first key frame after recording starts are released
                    // without being written, so the file begins on a key frame.
                    if (frame.type == 1 /* key frame */ && _recording && !receivedIFrame)
                    {
                        Log.info("Received initial keyframe - beginning to write");
                        receivedIFrame = true;
                    }

                    // Ordering rules: Baseline throws on any backward pts; High writes
                    // out-of-order frames; other profiles drop them and count the drop.
                    boolean isBaseline = (_profile.getEncoderProfile() == VideoEncoderProfile.H264_BASELINE);
                    boolean isHigh = (_profile.getEncoderProfile() == VideoEncoderProfile.H264_HIGH);
                    long currentTime = frame.presentationTimeUs;
                    long deltaUs = currentTime - _lastVideoPts;
                    boolean forwardOrder = deltaUs >= 0;
                    if (!forwardOrder && isBaseline)
                    {
                        // Frame stream is out of order which is only possible with B-frames and Baseline profile does not support that
                        throw new IllegalArgumentException("Out of order frames in an invalid profile");
                    }

                    // Frames are written only after a key frame, and only in forward order unless
                    // the profile is High.
                    if (receivedIFrame && (forwardOrder || isHigh))
                    {
                        videoFrameNumber++;

                        _lastVideoPts = currentTime;

                        Status status = writeVideoFrameToOutput(frame);
                        if (status != null)
                        {
                            throw new StatusException(status);
                        }
                        // The silence covers the gap from the previous frame's pts to this one. On
                        // a backward pts deltaUs is negative and queueSilence adds nothing.
                        if (_silenceAudio && !_videoHD) // HD does not inject silence here
                        {
                            queueSilence(deltaUs, _lastVideoPts - deltaUs);
                        }

                        // Once the first GOP is written, the encoder goes back to the nominal bit
                        // rate; this happens once, because the frame number only grows.
                        if (_rateBoostFirstGop && videoFrameNumber == _framesPerGop)
                        {
                            _videoEncoder.setEncodeRate(_nominalBitRate);
                        }
                    }
                    else if (!forwardOrder)
                    {
                        numDroppedFrames++;
                    }
                    // Every dequeued output buffer is released, whether it was written or not.
                    _videoEncoder.releaseOutputBuffer();
                }
            }

            _frameSource.postEncoderLoop();

            // Drain the encoder; only Baseline waits without a time limit
            long eosSendTime = System.currentTimeMillis();
            // The drain runs only if a key frame was seen. Baseline waits until the encoder is
            // flushed; other profiles stop after STOP_WAIT_FOR_FRAME_MS.
            while (!_videoEncoder.flushed() && receivedIFrame &&
                   (_profile.getEncoderProfile() == VideoEncoderProfile.H264_BASELINE ||
                    System.currentTimeMillis() - eosSendTime <= STOP_WAIT_FOR_FRAME_MS))
            {
                // End of stream is sent once, as soon as an input buffer is available; until then
                // the loop keeps collecting output.
                if (!eosSent)
                {
                    if (_videoEncoder.getNextInputBuffer(null) != null)
                    {
                        _videoEncoder.reportEndOfStream();
                        eosSent = true;
                    }
                }

                Frame frame = _frameSource.getEncodedFrame();
                if (frame != null)
                {
                    long currentTime = frame.presentationTimeUs;
                    // During the drain, frames whose pts is not greater than the last written one
                    // are released unwritten, so B-frames reordered past the end are dropped here.
                    if (currentTime > _lastVideoPts)
                    {
                        _lastVideoPts = currentTime;
                        Status status = writeVideoFrameToOutput(frame);
                        if (status != null)
                        {
                            throw new StatusException(status);
                        }
                    }
                    _videoEncoder.releaseOutputBuffer();
                }
            }
        }
        catch (InterruptedException ex)
        {
            // this is okay
        }
        catch (StatusException ex)
        {
            Log.error("Video record error", ex);
            error = ex;
            _recorder.stopRecording();
        }
        catch (Exception ex)
        {
            Log.error("Video record error", ex);
            error = new StatusException(ex);
            _recorder.stopRecording();
        }
        finally
        {
            // The encoder is stopped and cleaned up on every exit path, including an early release
            // before it started.
            _videoEncoder.stop();
            _videoEncoder.cleanup();

            VideoEncoderProfile videoEncoderProfile = _profile.getEncoderProfile();
            // Example: 100 frames written and 25 dropped give 25 / 125 = 0.2. Drops do not advance
            // videoFrameNumber, so they are added back into the total.
            if (videoEncoderProfile == VideoEncoderProfile.H264_HIGH_DROP_BFRAMES && videoFrameNumber > MINIMUM_B_FRAME_REPORTING_COUNT)
            {
                double numTotalFrames = videoFrameNumber + numDroppedFrames; // Drops lose a frame number
                double bFrameDropRatio = (double)numDroppedFrames / numTotalFrames;
                CodecFactory.reportDroppedBFrameRate(bFrameDropRatio);
            }

            // finishTrack runs before the countDown, so release() sees the file finished once the
            // latch opens.
            finishTrack(error);
            _completionLatch.countDown();
        }
    }

    /**
     * Writes one encoded video frame and returns the writer's Status, which is null on success.
     */
    private Status writeVideoFrameToOutput(Frame frame)
    {
        assertOnVideoEncoderThread();

        // Config frames are skipped here because start() already passed the codec data through
        // setAvcc.
        if (frame.type == 2 /* codec config */)
        {
            // The writer gets the codec config via setAvcc
            return null;
        }

        Status status;
        PlatformBuffer buffer = new PlatformBuffer(frame.buffer);

        // Only successful writes count; the latch is counted down exactly once, on the second
        // successful frame.
        if ((status = _writer.processEncodedData(buffer, frame.presentationTimeUs, frame.decodeTimeUs, VideoTrackType.VIDEO, frame.type == 1 /* key frame */)) == null)
        {
            // Signal once the first frames have been written
            if (++_videoWriteFrameCount == 2)
            {
                _firstFrameLatch.countDown();
            }
        }
        return status;
    }

    /**
     * Builds the reader, encoder and writer tasks and submits a coordinator that starts them once
     * recording begins. The coordinator waits for all three, then releases the microphone recorder
     * and audio encoder and finishes the audio track.
     */
    private void startRecordingAudio(final AudioEffect prevEffect)
    {
        // Without a microphone the reader only waits for the video pts and returns; stop() then
        // sets _audioQueueFlushed, because nothing else does.
        Callable audioRead = () -> {
            if (_silenceAudio || _audioRecorder == null)
            {
                // Use the video PTS for our baseline since we're not
                // capturing audio yet.
                _frameSource.slateVideoPts();
                return null;
            }

            Thread.currentThread().setName("AudioReader");
            _onAudioReadThread.set(true);

            readAudio(prevEffect);

            return null;
        };

        // Runs encodeAudio until the PCM queue is flushed and empty.
        Callable audioEncoder = () -> {
            Thread.currentThread().setName("AudioEncoder");
            _onAudioEncoderThread.set(true);
            encodeAudio();
            return null;
        };

        // Its Status result is checked by the coordinator, which turns a non-null value into a
        // StatusException.
        Callable audioWrite = () -> {
            Thread.currentThread().setName("AudioWriter");
            _onAudioWriteThread.set(true);

            return writeAudio();
        };

        // Coordinator task: it waits on _recordLock like the video thread and counts down
        // _completionLatch once for the whole audio track.
        Callable audioRecord = () -> {
            StatusException error = null;
            Thread.currentThread().setName("AudioRecorder");
            try
            {
                // Wait for the video to start or shutdown
                synchronized (_recordLock)
                {
                    while (!_recording && !_released)
                    {
                        _recordLock.wait();
                    }
                }
                if (_released) // Early exit without having started anything
                {
                    throw new InterruptedException();
                }

                // The encoder starts only after recording begins, on the coordinator thread.
                _audioEncoder.start();

                _audioReadFrameCount = 0;
                _audioWriteFrameCount = 0;

                // The reader runs on the high-priority pool; the encoder and writer share the
                // cached pool.
                Future<?> readFuture = _priorityExecutor.submit(audioRead);
                Future<?> encodeFuture = _executor.submit(audioEncoder);
                Future<Status> writeFuture = _executor.submit(audioWrite);

                // The futures are awaited in order read, encode, write, and exceptions from any of
                // them arrive here wrapped by get().
                readFuture.get();
                encodeFuture.get();

                Status status;
                if ((status = writeFuture.get()) != null)
                {
                    throw new StatusException(status);
                }
            }
            catch (InterruptedException ex)
            {
                // this is okay
            }
            catch (StatusException ex)
            {
                Log.error("Audio record error", ex);
                error = ex;
                _recorder.stopRecording();
            }
            catch (Exception ex)
            {
                Log.error("Audio record error", ex);
                error = new StatusException(ex);
                _recorder.stopRecording();
            }
            finally
            {
                Log.debug("Read {} and wrote {} frames with {} frame still enqueued", _audioReadFrameCount, _audioWriteFrameCount, _audioQueue.size());

                // The recorder is stopped and released here, so each session uses it for a single
                // recording.
                if (_audioRecorder != null)
                {
                    _audioRecorder.stopRecording();
                    _audioRecorder.release();
                }

                // The encoder is stopped only after all three tasks have returned, so no task
                // still uses it.
                _audioEncoder.stop();
                _audioEncoder.cleanup();
                finishTrack(error);
                _completionLatch.countDown();
            }

            Log.info("audio encoding complete");
            return null;
        };

        // Initialize the audio recording on a separate thread
        _executor.submit(audioRecord);

        // Microphone capture starts on the calling thread right after the coordinator is
        // submitted; readAudio only begins reading after recording starts.
        if (_audioRecorder != null)
        {
            _audioRecorder.startRecording();
        }
    }

    /**
     * HD variant: no local capture or encoding, only a writer task that drains bridged frames,
     * under a coordinator that reports errors through the HD error handler.
     */
    private void startHdAudioBridge()
    {
        Callable audioWrite = () -> {
            Thread.currentThread().setName("BridgedAudioWriterHD");
            _onAudioWriteThread.set(true);
            // Returns the Status from writeBridgedHdAudio; the coordinator throws when it is
            // non-null.
            return writeBridgedHdAudio();
        };

        // Keeps the same wait, latch and finishTrack rules as the non-HD coordinator, so the video
        // track and this task make up the two tracks.
        Callable audioRecord = () -> {
            StatusException error = null;
            Thread.currentThread().setName("AudioRecorderHD");
            try
            {
                // Wait for the video to start or shutdown
                synchronized (_recordLock)
                {
                    while (!_recording && !_released)
                    {
                        _recordLock.wait();
                    }
                }
                if (_released) // Early exit without having started anything
                {
                    throw new InterruptedException();
                }

                // The counters reset when recording starts. enqueueEncodedHDAudioFrame also adds
                // to the read count and may run before this reset.
                _audioReadFrameCount = 0;
                _audioWriteFrameCount = 0;

                Future<Status> writeFuture = _executor.submit(audioWrite);

                Status status;
                if ((status = writeFuture.get()) != null)
                {
                    throw new StatusException(status);
                }
            }
            catch (InterruptedException ex)
            {
                // this is okay
            }
            catch (StatusException ex)
            {
                Log.error("HD Audio record error", ex);
                error = ex;
                // HD errors go to the HD handler instead of stopRecording.
                _recorder.handleHdRecordingError(ex);
            }
            catch (Exception ex)
            {
                Log.error("HD Audio record error", ex);
                error = new StatusException(ex);
                _recorder.handleHdRecordingError(error);
            }
            finally
            {
                Log.debug("Read {} and wrote {} frames with {} frames still enqueued", _audioReadFrameCount, _audioWriteFrameCount, _bridgedAudioQueue.size());
                finishTrack(error);
                _completionLatch.countDown();
            }

            Log.info("HD audio encoding complete");
            return null;
        };

        Log.debug("Start HD audio bridge");
        _executor.submit(audioRecord);
    }

    /**
     * Queues zero-filled PCM buffers covering deltaUs, each stamped one audio frame later than the
     * last, starting from currentPts.
     */
    private void queueSilence(final long deltaUs, long currentPts)
    {
        // inject silence audio in order to maintain A-V sync
        if (deltaUs > 0)
        {
            // Integer steps: at 44,100 Hz, 44100/1024 = 43 frames per second, and a 33,333 µs gap
            // gives 43 × 33,333 / 1,000,000 = 1 buffer; gaps shorter than about one audio frame
            // add none.
            long silenceLength = (_audioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE) / 1024) * deltaUs/ 1000000L;
            int bufferSize = 2048;
            long frameRate = _audioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE) / 1024;
            Log.debug("injecting {} frames of silence or {} micros at {} fps", silenceLength, deltaUs, frameRate);

            byte[] fill = new byte[bufferSize];
            ByteBuffer silenceAudio = ByteBuffer.allocateDirect(bufferSize);
            // One direct buffer is refilled with zeros for each iteration; queueAudioForEncode
            // copies the bytes out, so reusing the buffer is fine.
            for (int i = 0; i < silenceLength; i++)
            {
                // fill directbuffer with 2048 (1024 samples) bytes of pcm audio
                silenceAudio.clear();
                silenceAudio.limit(fill.length);
                silenceAudio.put(fill);
                silenceAudio.rewind();
                // At 43 frames per second each step adds 1,000,000 / 43 = 23,255 µs.
                currentPts += (1000000 / frameRate);

                Log.debug("adding silence current pts {} ", currentPts);

                // insert linked list of audio timestamps for silence audio
                _audioTimestamps.add(currentPts);
                queueAudioForEncode(silenceAudio);
            }
        }
    }

    /**
     * Reads 2048-byte PCM buffers from the microphone until release. Each one gets a pts from the
     * sample count, passes through the optional effect filter, and is queued for encoding. The
     * filter is drained at the end and _audioQueueFlushed is set.
     */
    private void readAudio(AudioEffect prevEffect) throws InterruptedException
    {
        assertOnAudioReadThread();

        // initialize lead-time array for sample injection
        _audioTimestamps = new LinkedList<>();

        // initialize audio read count and lead-time difference in micros
        long currentNumFrames = 0;
        // The delta is reset so buffers queued without a timestamp start from the current clock.
        _audioTimestampDelta = 0;

        int audioSampleRate = _audioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);

        // At 44,100 Hz this is 100 × 43 / 1000 = 4 buffers, about 0.1 s of audio at 1024 samples
        // per buffer.
        long numberOfIoSamples = 100 * (audioSampleRate / 1024) / 1000L; // .1 seconds
        byte[] fill = new byte[2048];

        // Wait for the video to start creating frames
        _frameSource.slateVideoPts();

        // initialize direct ByteBuffer for reading audio data
        ByteBuffer buffer = ByteBuffer.allocateDirect(2048);

        while (!_released)
        {
            // Reconfigure the filter when the audio effect changed
            AudioEffect currentEffect = _audioEffect;
            // Compared by identity against the effect in use, so a change made on another thread
            // is picked up on the next read.
            if (currentEffect != prevEffect)
            {
                prevEffect = currentEffect;

                // Create or update the filter
                configureVoiceEffectFilter();
            }

            buffer.clear();
            // The read fills the direct buffer that this loop reuses; queueAudioForEncode copies
            // it before the next read.
            _audioRecorder.read(buffer, 2048);

            // fill the first .1 seconds with silence audio
            if (currentNumFrames < numberOfIoSamples)
            {
                // The first buffers are overwritten with zeros, so the recording starts with a
                // short silence.
                buffer.limit(fill.length);
                buffer.put(fill);
                buffer.rewind();
            }

            // Until the frame source has captured its relative pts, buffers are read and
            // discarded, and neither the count nor the timestamp list advances.
            if (_frameSource.relPtsCaptured())
            {
                // generate current timestamp
                long pts = 1000_000L * 1024 * currentNumFrames / audioSampleRate;
                // The pts comes from the sample count. At 44,100 Hz buffer 1 is at 1,000,000 ×
                // 1024 / 44,100 = 23,219 µs.
                currentNumFrames++;
                _audioTimestamps.add(pts);

                ByteBuffer encoderBuffer = null;
                // A filter may hold input and return null, in which case nothing is queued for
                // this buffer; its timestamp stays in the list for later output.
                if (_audioFilter != null)
                {
                    PlatformBuffer inBuffer = new PlatformBuffer(buffer);
                    PlatformBuffer outBuffer = (PlatformBuffer) _audioFilter.filter(inBuffer);
                    if (outBuffer != null)
                    {
                        encoderBuffer = outBuffer.getByteBuffer();
                    }
                }
                else
                {
                    encoderBuffer = buffer;
                }

                if (encoderBuffer != null)
                {
                    queueAudioForEncode(encoderBuffer);
                }
            }
        }

        // Any output still held in the filter is flushed into the queue before the reader ends.
        if (_audioFilter != null)
        {
            _audioFilter.flush();
            while (true)
            {
                PlatformBuffer outBuffer = (PlatformBuffer) _audioFilter.filter(null);
                if (outBuffer == null)
                {
                    break;
                }
                queueAudioForEncode(outBuffer.getByteBuffer());
            }
        }

        // Set after the final flush, so encodeAudio does not exit while filter output is still
        // being queued.
        _audioQueueFlushed = true;
    }

    /**
     * Pairs a buffer with the next precomputed pts when there is one, otherwise derives the pts
     * from the clock minus the last offset, then queues a copy of the remaining bytes.
     */
    private void queueAudioForEncode(ByteBuffer buffer)
    {
        long pts;
        // Example: a pts of 23,219 µs popped when the clock reads 5,023,219 µs sets the delta to
        // 5,000,000; an extra buffer queued at 5,030,000 µs then gets 30,000 µs.
        if (_audioTimestamps.size() > 0)
        {
            pts = _audioTimestamps.pop();
            // diff in lead time versus actual time in micros
            _audioTimestampDelta = (System.nanoTime() / 1000) - pts;
        }
        else
        {
            pts = (System.nanoTime() / 1000) - _audioTimestampDelta;
        }
        // The bytes are copied because callers reuse or release their buffers after this returns.
        byte[] copy = new byte[buffer.remaining()];
        buffer.get(copy);

        // add samples of copy with generated pts in audio queue
        _audioQueue.add(new AudioFrame(copy, pts));
        _audioReadFrameCount++;
    }

    /**
     * Queues a copy of an encoded frame from another session for writeBridgedHdAudio and counts it
     * as read.
     */
    public void enqueueEncodedHDAudioFrame(Frame frame)
    {
        Frame copyFrame = new Frame();
        copyFrame.copy(frame);
        _bridgedAudioQueue.add(copyFrame);
        _audioReadFrameCount++;
    }

    /**
     * Moves PCM from _audioQueue into the hardware encoder's input buffers, feeding the sound
     * detector and monitor on the way, until the queue is flushed and empty or the session is
     * released.
     */
    private void encodeAudio() throws Exception
    {
        assertOnAudioEncoderThread();
        while (!_released)
        {
            // The exit check comes first, so every queued frame is encoded before the loop ends.
            if (_audioQueueFlushed && _audioQueue.size() == 0)
            {
                break;
            }

            // queue the audio sample at the required presentation time.
            ByteBuffer buffer = ((HardwareCodec)_audioEncoder).getNextInputBuffer((long) AUDIO_TIMEOUT_MILLIS);
            // No input buffer within the timeout: the loop retries, rechecking the exit condition.
            if (buffer == null)
            {
                continue;
            }

            AudioFrame frame;
            // An input buffer is taken before polling, so a timeout or STOP_FRAME leaves one in
            // hand. If flushed, the loop exits; otherwise a zero-length sample with pts 0 is
            // queued and the loop retries.
            if ((frame = _audioQueue.poll(AUDIO_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)) == null || frame == STOP_FRAME)
            {
                if (_audioQueueFlushed)
                {
                    break;
                }
                else
                {
                    Log.warn("Timeout waiting for audio frame");
                    _audioEncoder.queueSample(0, 0, 0);
                }
                continue;
            }

            // queue the audio sample to the hardware codec
            buffer.clear();
            buffer.limit(frame.buffer.length);
            buffer.put(frame.buffer);
            buffer.rewind();
            PlatformBuffer inBuffer = new PlatformBuffer(buffer);
            // Detector and monitor see every PCM buffer sent to the encoder; stop() reads their
            // stats after the threads end.
            if (_soundDetector != null)
            {
                _soundDetector.process(inBuffer, false);
            }
            _audioMonitor.process(inBuffer, false);
            // The size is the copied byte count, and the pts is the one chosen in
            // queueAudioForEncode.
            _audioEncoder.queueSample(frame.buffer.length, frame.pts, 0);
        }
        // Tells writeAudio to stop once this loop has ended.
        _audioEncodeFlushed = true;
    }

    /**
     * Takes encoded AAC from the encoder and writes it to the audio track. An ADTS header is added
     * when the encoder output lacks one, and the first failing writer Status is returned.
     */
    private Status writeAudio() throws Exception
    {
        assertOnAudioWriteThread();
        boolean shouldCreateAdts = true;
        boolean hasAdts = false;

        while (!_audioEncodeFlushed)
        {
            // A null result means no output yet. The loop polls again and stops only after
            // encodeAudio sets _audioEncodeFlushed.
            Frame frame = _audioEncoder.getNextOutputBuffer();
            if (frame == null)
            {
                continue;
            }

            // Config frames are not written, because start() already passed the codec data through
            // setEsds, but their buffer is still released below.
            if (frame.type != 2 /* codec config */)
            {
                if (!_videoHD)
                {
                    // Non-HD encoded frames are also handed to the recorder.
                    _recorder.bridgeEncodedAudioFrame(frame);
                }

                // Whether headers are present is checked once, on the first non-config frame, and
                // that answer applies to the whole stream.
                if (shouldCreateAdts)
                {
                    hasAdts = AacParser.hasAdtsHeader(frame);
                    shouldCreateAdts = false;
                }

                // With no header, a new one is built from the frame and _audioFormat and placed
                // before the payload.
                byte[] adtsHeader = null;
                if (!hasAdts)
                {
                    adtsHeader = AacParser.adtsHeaderForFrame(frame, _audioFormat);
                }

                int outputSize = frame.buffer.remaining();
                if (adtsHeader != null)
                {
                    outputSize += adtsHeader.length;
                }

                PlatformBuffer buffer = new PlatformBuffer(outputSize);
                ByteBuffer bb = buffer.getByteBuffer();
                if (adtsHeader != null)
                {
                    bb.put(adtsHeader);
                }
                bb.put(frame.buffer);
                Status status;
                // Audio uses the pts as dts, and every audio frame is flagged as a sync sample.
                if ((status = _writer.processEncodedData(buffer, frame.presentationTimeUs, frame.presentationTimeUs, VideoTrackType.AUDIO, true)) != null)
                {
                    return status;
                }

                // The second successful audio write provides the audio count of _firstFrameLatch.
                if (++_audioWriteFrameCount == 2)
                {
                    _firstFrameLatch.countDown();
                }
            }

            // Released for every dequeued frame, including config frames.
            _audioEncoder.releaseOutputBuffer();
        }
        return null;
    }

    /**
     * HD counterpart of writeAudio. It drains bridged frames with the same ADTS handling until
     * _audioQueueFlushed, which stop() sets in HD mode. Frames still queued at that point stay in
     * the queue, and the coordinator logs how many.
     */
    private Status writeBridgedHdAudio() throws Exception
    {
        assertOnAudioWriteThread();
        boolean shouldCreateAdts = true;
        boolean hasAdts = false;

        while (!_audioQueueFlushed)
        {
            Frame frame = _bridgedAudioQueue.poll(AUDIO_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);

            if (frame != null)
            {
                // The first bridged frame also sets up the video pts baseline, in the way
                // readAudio does in the non-HD path.
                if (shouldCreateAdts)
                {
                    hasAdts = AacParser.hasAdtsHeader(frame);
                    shouldCreateAdts = false;
                    _frameSource.slateVideoPts();
                }

                byte[] adtsHeader = null;
                if (!hasAdts)
                {
                    adtsHeader = AacParser.adtsHeaderForFrame(frame, _audioFormat);
                }

                // The output buffer holds the optional header plus the payload remaining in the
                // frame.
                int outputSize = frame.buffer.remaining();
                if (adtsHeader != null)
                {
                    outputSize += adtsHeader.length;
                }

                PlatformBuffer buffer = new PlatformBuffer(outputSize);
                ByteBuffer bb = buffer.getByteBuffer();
                if (adtsHeader != null)
                {
                    bb.put(adtsHeader);
                }

                bb.put(frame.buffer);
                Status status;
                if ((status = _writer.processEncodedData(buffer, frame.presentationTimeUs, frame.presentationTimeUs, VideoTrackType.AUDIO, true)) != null)
                {
                    return status;
                }
                if (++_audioWriteFrameCount == 2)
                {
                    _firstFrameLatch.countDown();
                }
            }
        }
        return null;
    }

    /**
     * Rebuilds the effect filter on the reader thread, draining the old filter into the encode
     * queue first so its held audio is kept.
     */
    private void configureVoiceEffectFilter()
    {
        assertOnAudioReadThread();

        // Flushing and draining the old filter before it is replaced keeps the output it still
        // holds.
        if (_audioFilter != null)
        {
            _audioFilter.flush();
            while (true)
            {
                PlatformBuffer buffer = (PlatformBuffer) _audioFilter.filter(null);
                if (buffer == null)
                {
                    break;
                }
                queueAudioForEncode(buffer.getByteBuffer());
            }
        }

        AudioEffect currentEffect = _audioEffect;
        // NONE removes the filter, so readAudio passes buffers straight to the encoder.
        if (currentEffect != AudioEffect.NONE)
        {
            AudioSettings settings = MediaFormatForAudio.toSettings(_audioFormat);
            AudioFilterIntf filter = AudioFilterIntf.create(settings);
            filter.configure(currentEffect);
            _audioFilter = filter;
        }
        else
        {
            _audioFilter = null;
        }
    }

    /**
     * Called once by each of the two tracks. It keeps the first error, and the second caller
     * finishes the file and reports any error.
     */
    private void finishTrack(StatusException error)
    {
        // Note that the error may not have been the first error reported and may have
        // already caused recording to shutdown. Only the first error is kept.
        boolean lastTrack = false;

        // Both the first-error rule and the count of finished tracks are updated under _errorLock,
        // so exactly one caller sees the count reach 2.
        synchronized(_errorLock)
        {
            if (_error == null)
            {
                _error = error;
            }
            error = _error;

            ++_numTracksFinished;
            if (_numTracksFinished == 2)
            {
                lastTrack = true;
            }
        }

        // The file is finished only if a writer exists and is still running.
        if (lastTrack)
        {
            if (_writer != null && _writer.isRunning())
            {
                // Bitrate and size are read right after finishWriting so stop() can report them; a
                // failed finish also stops recording and becomes the error when none was recorded.
                Status status = _writer.finishWriting(false);
                _finalBitrate = _writer.getFinalBitrate();
                _finalFileSize = _writer.getFinalFileSize();
                if (status != null)
                {
                    _recorder.stopRecording();

                    if (error == null)
                    {
                        error = new StatusException(status);
                    }
                }
            }

            // The error, whether from a track, from the writer callback or from finishWriting, is
            // logged with the frame counts and reported once.
            if (error != null)
            {
                Log.info("Error " + error + " Frames: video " + _videoReadFrameCount + "/" + _videoWriteFrameCount +
                         "audio " + _audioReadFrameCount + "/" + _audioWriteFrameCount);
                _recorder.handleRecordingError(error);
            }

            _stopTime = System.nanoTime() / 1000;
        }
    }

    /**
     * An echo is expected only when the mute switch reads as on, the detector result is not
     * UNCERTAIN, and volume is above 0.3.
     */
    private boolean shouldExpectEchoFromRecSound(SoundDetectorStats ds, float fNormalizedVolume, boolean bHardwareMuteSwitch)
    {
        return bHardwareMuteSwitch &&
               ds.getResult() != SoundDetectorResultType.UNCERTAIN &&
               fNormalizedVolume > 0.3;
    }

    /**
     * Microphone quality is good unless the monitor hears silence or low noise (pure noise with
     * RMS under 100). In those cases it is good only if an echo is expected and the detector found
     * a signal that is not silence.
     */
    private boolean isMicrophoneQualityGoodFromStats(AudioMonitorStats stats,
                                                     SoundDetectorStats ds,
                                                     float fNormalizedVolume,
                                                     boolean bHardwareMuteSwitch)
    {
        boolean bExpectEchoFromRecSound = shouldExpectEchoFromRecSound(ds, fNormalizedVolume, bHardwareMuteSwitch);
        boolean bIsProbablyValid = (ds.getResult() != SoundDetectorResultType.NO_SIGNAL_FOUND &&
                                ds.getResult() != SoundDetectorResultType.SILENCE);
        // Example: pure noise at RMS 80, with mute switch on, volume 0.71 and a detector result
        // other than UNCERTAIN, NO_SIGNAL_FOUND or SILENCE, still counts as good.
        if ((stats.getAudioType() == AudioMonitorContentType.PURE_NOISE && stats.getRms() < 100) ||
            stats.getAudioType() == AudioMonitorContentType.SILENCE)
        {
            // Quiet input still counts as good when the sound detector expects an echo of the record sound
            return bExpectEchoFromRecSound && bIsProbablyValid;
        }
        return true;
    }

    /**
     * Copies every monitor field into new stats, adding the quality verdict and a detector record
     * whose mute mode and volume are replaced with the values measured in stop().
     */
    private AudioMonitorStats mergedAudioMonitorStats(AudioMonitorStats audioMonitorStats,
                                                      SoundDetectorStats ds,
                                                      float fNormalizedVolume,
                                                      boolean bHardwareMuteSwitch,
                                                      boolean bIsMicrophoneQualityGood)
    {

        // Only the quality flag and the detector stats differ from the input; the mute mode
        // becomes ON or OFF and the detector's own value is dropped.
        AudioMonitorStats merged = new AudioMonitorStats(audioMonitorStats.getAudioType(),
                                                         audioMonitorStats.getNoiseLikeScore(),
                                                         audioMonitorStats.getSnr(),
                                                         audioMonitorStats.getRms(),
                                                         audioMonitorStats.getRmsH(),
                                                         audioMonitorStats.getRmsL(),
                                                         audioMonitorStats.getRmsRatioH(),
                                                         audioMonitorStats.getRmsRatioL(),
                                                         audioMonitorStats.getRmsRatioHL(),
                                                         audioMonitorStats.getDevRmsRatio(),
                                                         audioMonitorStats.getDevRmsRatioH(),
                                                         audioMonitorStats.getDevRmsRatioL(),
                                                         audioMonitorStats.getRmsSignal(),
                                                         audioMonitorStats.getRmsNoise(),
                                                         audioMonitorStats.getSignalBufs(),
                                                         audioMonitorStats.getNoiseBufs(),
                                                         audioMonitorStats.getTotalBufs(),
                                                         audioMonitorStats.getBufSize(),
                                                         audioMonitorStats.getPeak(),
                                                         audioMonitorStats.getClippedCount(),
                                                         audioMonitorStats.getDcCount(),
                                                         audioMonitorStats.getClippedRatio(),
                                                         audioMonitorStats.getDcRatio(),
                                                         audioMonitorStats.getSamplingRate(),
                                                         audioMonitorStats.getChannels(),
                                                         bIsMicrophoneQualityGood,
                                                         new SoundDetectorStats(ds.getResult(),
                                                                                ds.getScore(),
                                                                                ds.getSoundRms(),
                                                                                ds.getSnr(),
                                                                                ds.getIoDelay(),
                                                                                bHardwareMuteSwitch ? MuteSwitchModeType.ON : MuteSwitchModeType.OFF,
                                                                                fNormalizedVolume
                                                                                ),
                                                        audioMonitorStats.getAudioMonitorTotals() );
        return merged;
    }
}
