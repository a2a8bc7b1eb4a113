/*
 * Picks platform encoders for a desired MediaFormat and derives codec configuration bytes for a
 * chosen encoder. For AVC video it probes the encoder for the best allowed H.264 profile and level
 * and writes them back into the caller's format. When B-frame dropping is on, it also scales
 * bitrate and frame rate by factors learned from recent recordings. Those drop rates are kept in
 * Preferences as a list of the last five, averaged and cached in a static field.
 */
package co.prisator.marcopolo.video.codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import co.prisator.datalayer.common.Preferences;
import co.prisator.hbmx.StatusException;
import co.prisator.hbmx.VideoEncoderProfile;
import co.prisator.marcopolo.video.VideoQualityProfile;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CodecFactory {
    private static final Logger Log = LoggerFactory.getLogger(CodecFactory.class);

    /**
     * Cached mean drop rate; a negative value means it has not been loaded from Preferences yet.
     */
    private static double _expectedDroppedBFrameRate = -1; // Uninitialized.

    /**
     * Appends a recording's drop rate, keeping only the newest five (the oldest is removed first),
     * saves the list and refreshes the cached mean.
     */
    public static synchronized void reportDroppedBFrameRate(double droppedRate) {
        Log.info("Dropped b-frame rate " + droppedRate);
        ArrayList<Double> list = null;
        // A missing or unreadable stored list is treated as empty.
        try {
            list = (ArrayList<Double>) Preferences.getInstance().getObject(
                "DROPPED_B_FRAMES_RATE_IN_LAST_5_RECORDINGS", false);
        } catch (Throwable e) {
        }
        if (list == null) {
            list = new ArrayList<>();
        }

        if (list.size() >= 5) {
            list.remove(0);
        }
        list.add(droppedRate);
        Preferences.getInstance().setObject("DROPPED_B_FRAMES_RATE_IN_LAST_5_RECORDINGS",
            list);
        _expectedDroppedBFrameRate = updateExpectedDroppedBFrameRate();
    }

    /**
     * Maps the expected drop rate onto a bitrate multiplier from 1.0 up to 1.4; a rate of 0.5 or
     * more gives 1.4.
     */
    public static double getDroppedBFrameBitrateFactor() {
        return accountForDropRate(getExpectedDroppedBFrameRate(), 0.5, 1.0, 1.4);
    }

    /**
     * Same mapping as the bitrate factor but onto a frame rate multiplier from 1.0 up to 2.0.
     */
    public static double getDroppedBFrameFpsFactor() {
        return accountForDropRate(getExpectedDroppedBFrameRate(), 0.5, 1.0, 2.0);
    }

    // output should be between expectedMin and expectedMax
    private static double accountForDropRate(double observedDropRate,
                                             final double observedMax,
                                             double expectedMin, double expectedMax) {
        if (observedDropRate == 0) {
            return expectedMin;
        } else if (observedDropRate > observedMax) {
            return expectedMax;
        }
        // Linear scaling: observed 0.25 with max 0.5 gives factor 0.5, so min 1.0 and max 1.4
        // yield 1.2.
        double factor = observedDropRate / observedMax;
        double droppedBFrameFactor = expectedMin + factor * (expectedMax - expectedMin);
        return droppedBFrameFactor;
    }

    /**
     * Loads the mean lazily on first use; synchronized with reportDroppedBFrameRate so both see
     * one cached value.
     */
    private static synchronized double getExpectedDroppedBFrameRate() {
        if (_expectedDroppedBFrameRate < 0) {
            _expectedDroppedBFrameRate = updateExpectedDroppedBFrameRate();
        }
        return _expectedDroppedBFrameRate;
    }

    /**
     * Averages the stored rates; an empty or missing list gives 0, which makes both factors 1.0.
     */
    private static double updateExpectedDroppedBFrameRate() {
        ArrayList<Double> list = null;
        try {
            list = (ArrayList<Double>) Preferences.getInstance().getObject(
                "DROPPED_B_FRAMES_RATE_IN_LAST_5_RECORDINGS", false);
        } catch (Throwable e) {
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.size() == 0) {
            return 0;
        }

        double sum = 0;
        for (double d : list) {
            sum += d;
        }
        return sum / list.size();
    }

    /**
     * Returns null when the platform has no encoder for the format; otherwise the option carries
     * the format's sample rate, bitrate and AAC profile.
     */
    public static CodecOption getAudioEncoderAndAdjustFormat(VideoQualityProfile profile,
                                                             MediaFormat desiredFormat) {
        // Clear the AAC profile while looking up the encoder, then restore it.

        int aacProfile = desiredFormat.getInteger("aac-profile");
        desiredFormat.setString("aac-profile", null);
        MediaCodecList list = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        String encoderName = list.findEncoderForFormat(desiredFormat);
        desiredFormat.setInteger("aac-profile", aacProfile);

        if (encoderName == null) {
            return null;
        }

        CodecOption result = new CodecOption(encoderName, 0, true);
        result.setAudioFormat(desiredFormat);
        return result;
    }

    /**
     * Always returns the encoder name the platform found, or null if none. Profile tuning for AVC
     * is best effort: on any failure the caller's format is left as it was.
     */
    public static CodecOption getVideoEncoderAndAdjustFormat(VideoQualityProfile profile,
                                                             MediaFormat desiredFormat) {
        MediaCodecList list = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        String encoderName = list.findEncoderForFormat(desiredFormat);
        if (encoderName == null) {
            return null;
        }

        MediaCodecInfo.CodecProfileLevel result = null;
        // Baseline AVC and other mime types skip probing and use the format unchanged.
        if (profile.getVideoMimeType().equals("video/avc") &&
            profile.getEncoderProfile() != VideoEncoderProfile.H264_BASELINE) {
            MediaCodec encoder = null;
            try {
                int maxProfile = 1;
                encoder = MediaCodec.createByCodecName(encoderName);
                MediaCodecInfo.CodecCapabilities capabilities = encoder.getCodecInfo()
                    .getCapabilitiesForType(desiredFormat
                    .getString(MediaFormat.KEY_MIME));
                MediaCodecInfo.EncoderCapabilities encoderCapabilities = capabilities
                    .getEncoderCapabilities();

                // Maps the requested encoder profile to the highest allowed AVC profile constant:
                // 1 for baseline, 8 for the high variants.
                switch (profile.getEncoderProfile()) {
                    default:
                    case H264_BASELINE:
                        maxProfile = 1;
                        break;
                    case H264_HIGH:
                    case H264_HIGH_DROP_BFRAMES:
                        maxProfile = 8;
                        break;
                }

                MediaCodecInfo.CodecProfileLevel[] possibleProfiles = capabilities.profileLevels;
                for (MediaCodecInfo.CodecProfileLevel possibleProfile : possibleProfiles) {
                    // Only AVC profile values 1, 2 and 8 (baseline, main, high) up to the allowed
                    // maximum are candidates.
                    if ((possibleProfile.profile != 1 &&
                        possibleProfile.profile != 2 &&
                        possibleProfile.profile != 8) ||
                        possibleProfile.profile > maxProfile) {
                        continue;
                    }

                    // Keeps the highest profile, and among equal profiles the highest level; for
                    // example high at a lower level beats main at a higher level.
                    if (result == null ||
                        (result.profile < possibleProfile.profile) ||
                        (result.profile == possibleProfile.profile &&
                         result.level < possibleProfile.level)) {
                        result = possibleProfile;
                    }
                }

                if (result != null) {
                    MediaFormat mediaFormat = MediaFormatForVideo.build(desiredFormat, 2130708361);
                    mediaFormat.setInteger("profile", result.profile);
                    mediaFormat.setInteger("level", result.level);
                    // A trial configure checks that the encoder accepts the chosen profile and
                    // level; if it throws, result is cleared and desiredFormat keeps its original
                    // profile settings.
                    try {
                        encoder.configure(mediaFormat, null, null, 1);
                    } catch (Exception configureEx) {
                        Log.info("Failed to configure high profile, trying with baseline");
                        mediaFormat.setString("profile", null);
                        mediaFormat.setString("level", null);
                        result = null;
                    }

                    if (result != null) {
                        if (mediaFormat.containsKey("profile")) {
                            desiredFormat.setInteger("profile",
                                mediaFormat.getInteger("profile"));
                        }
                        if (mediaFormat.containsKey("level")) {
                            desiredFormat.setInteger("level", mediaFormat.getInteger("level"));
                        }
                        if (mediaFormat.containsKey("bitrate-mode")) {
                            desiredFormat.setInteger("bitrate-mode",
                                mediaFormat.getInteger("bitrate-mode"));
                        }
                        // With high profile and B-frame dropping, bitrate and frame rate are
                        // raised and rounded up: 4000000 bps at factor 1.2 becomes 4800000, and 30
                        // fps at factor 1.5 becomes 45.
                        if (result.profile == 8 &&
                            profile.getEncoderProfile() ==
                                VideoEncoderProfile.H264_HIGH_DROP_BFRAMES) {
                            int bitrate = desiredFormat.getInteger("bitrate");
                            int fps = desiredFormat.getInteger("frame-rate");
                            desiredFormat.setInteger("bitrate",
                                (int)Math.ceil(bitrate * getDroppedBFrameBitrateFactor()));
                            desiredFormat.setInteger("frame-rate",
                                (int)Math.ceil(fps * getDroppedBFrameFpsFactor()));
                        }
                    }

                }
            } catch (Throwable t) {
                Log.error("Skipping h.264 profile selection for encoderName=" + encoderName + ": ",
                    t);
            } finally {
                // The probe encoder is released on every path, including failures.
                if (encoder != null) {
                    encoder.release();
                }
            }
        }

        CodecOption codecResult = new CodecOption(encoderName, 0, true);
        codecResult.setVideoFormat(desiredFormat);
        return codecResult;
    }

    /**
     * Returns configuration data: the format's csd-0 followed by csd-1 when present, rewound to
     * position 0. Without csd-0, it gets the data by running the encoder on one empty sample.
     */
    public static ByteBuffer getCodecDataForFormat(MediaFormat format, CodecOption codecOption)
        throws StatusException {
        if (format.containsKey("csd-0")) {
            ByteBuffer buffer1 = format.getByteBuffer("csd-0");
            int bufferSize = buffer1.remaining();
            ByteBuffer buffer2 = null;
            if (format.containsKey("csd-1")) {
                buffer2 = format.getByteBuffer("csd-1");
                bufferSize += buffer2.remaining();
            }

            ByteBuffer result = ByteBuffer.allocateDirect(bufferSize);
            result.put(buffer1);
            if (buffer2 != null) {
                result.put(buffer2);
            }
            result.rewind();
            Log.trace("Got codec config from format");
            return result;
        } else {
            String mime = format.getString(MediaFormat.KEY_MIME);

            // For video, each color format the encoder reports that ImageFormatConverter also
            // supports is tried in the encoder's order; the first that yields data is kept, and it
            // stays set on codecOption.
            if (mime.startsWith("video")) {
                // Try using common color formats.
                try {
                    MediaCodec encoder = MediaCodec.createByCodecName(codecOption.getName());
                    MediaCodecInfo.CodecCapabilities capabilities;
                    try {
                        capabilities = encoder.getCodecInfo()
                            .getCapabilitiesForType(format.getString(MediaFormat.KEY_MIME));
                    } finally {
                        encoder.release();
                    }

                    for (int colorFormat : capabilities.colorFormats) {
                        if (ImageFormatConverter.SUPPORTED_COLOR_FORMATS.contains(colorFormat)) {
                            codecOption.setColorFormat(colorFormat);
                            MediaFormat commonFormat = MediaFormatForVideo.build(format,
                                colorFormat);
                            try {
                                ByteBuffer buffer =
                                    getCodecDataByQueryingCodec(commonFormat, codecOption);
                                if (buffer != null) {
                                    return buffer;
                                }
                            } catch (Exception e) {
                                // StatusException stops the search at once; any other failure
                                // moves on to the next color format.
                                if (e instanceof StatusException) {
                                    throw e;
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                }
                // Null when no color format produced configuration data or the encoder could not
                // be created.
                return null;
            } else {
                return getCodecDataByQueryingCodec(format, codecOption);
            }
        }
    }

    /**
     * Starts a temporary encoder, queues one empty video sample at time 0 and waits for the first
     * output. Only a codec-type frame is copied out; any other first frame gives null.
     */
    private static ByteBuffer getCodecDataByQueryingCodec(MediaFormat format,
                                                          CodecOption codecOption)
        throws StatusException {
        HardwareCodec hardwareCodec = new HardwareCodec();
        hardwareCodec.setIsEncoder(true);
        hardwareCodec.setFormat(format);
        try {
            hardwareCodec.configureCodecOption(codecOption);
            hardwareCodec.start();
        } catch (Exception e) {
            Log.warn("failed to start codec to get data format", e);
            throw e;
        }

        Log.trace("Getting codec config from " + hardwareCodec._name);
        Log.trace("Format " + format);

        ByteBuffer result = null;
        try {
            // Spins until the encoder hands out an input buffer.
            while (hardwareCodec.getNextInputBuffer(null) == null) {
            }
            hardwareCodec.queueSample(Frame.VIDEO_TRACK, 0, 0);

            Frame encodedFrame;
            do {
                encodedFrame = hardwareCodec.getNextOutputBuffer();
            } while (encodedFrame == null);

            if (encodedFrame.type == Frame.FRAME_TYPE_CODEC) {
                result = ByteBuffer.allocateDirect(encodedFrame.buffer.limit());
                result.put(encodedFrame.buffer);
                result.rewind();
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the result stays null.
            Thread.currentThread().interrupt();
        } finally {
            // The encoder is stopped and cleaned up whether or not data was obtained.
            hardwareCodec.stop();
            hardwareCodec.cleanup();
        }

        if (result == null) {
            return null;
        }
        return result;
    }
}
