/*
 * Picks the MediaCodec options for AVC video and AAC audio, keeps them in the platform key-value
 * store, and publishes the chosen encoders to other threads. cacheCodecs reuses the stored choices
 * when the OS version is unchanged and all four stored options match the formats returned for the
 * current quality profile. Otherwise it submits a Task that probes decoders and encoders, extracts
 * codec data, stores the results and fills the static fields. Both paths set the volatile fields
 * and then count down a one-shot latch, so readers should call waitForCodecs first and read the
 * fields only after it returns true.
 */
package co.prisator.marcopolo.video.codec;

import a.a.b.u;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;

import co.prisator.hbmx.PlatformKeyValueStore;
import co.prisator.hbmx.tasks.Task;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.video.VideoQualityProfile;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Api18CodecFactory {
    public static final Logger Log = LoggerFactory.getLogger(CodecFactory.class);
    /**
     * Set by cacheCodecs before the latch opens; stays null when no suitable encoder was found
     * during probing.
     */
    public static volatile CodecOption _videoEncoderCodecOption = null;
    public static volatile CodecOption _audioEncoderCodecOption = null;
    /**
     * True only when probing found a video encoder and obtained codec data for it, or when the
     * stored flag from such a run is reused.
     */
    public static volatile boolean _hardwareVideoEncodingSupported = false;
    /**
     * Starts at one, so the first countDown releases every current and future waiter and later
     * countDowns do nothing.
     */
    public static final CountDownLatch _codecsReadyLatch = new CountDownLatch(1);

    public static void cacheCodecs() {
        PlatformKeyValueStore preferences = PlatformKeyValueStore.getInstance();
        // A new SDK level clears all five cached keys, so the lookups below miss and probing runs
        // again for the new OS.
        if (PlatformKeyValueStore.getInstance().getInteger("CODECS_LAST_OS_VERSION_SEEN") != Build.VERSION.SDK_INT) {
            // The OS version has changed, start over.
            PlatformKeyValueStore.getInstance().remove("VIDEO_ENCODER_CODEC");
            PlatformKeyValueStore.getInstance().remove("VIDEO_DECODER_CODEC");
            PlatformKeyValueStore.getInstance().remove("AUDIO_ENCODER_CODEC");
            PlatformKeyValueStore.getInstance().remove("AUDIO_DECODER_CODEC");
            PlatformKeyValueStore.getInstance().remove("HARDWARE_VIDEO_ENCODING_SUPPORT");
            //noinspection ResourceType
            PlatformKeyValueStore.getInstance().setInteger("CODECS_LAST_OS_VERSION_SEEN", Build.VERSION.SDK_INT);
        }

        VideoQualityProfile profile = MPApplication._instance._environment.getVideoQualityProfile();
        final MediaFormat videoFormat = u.a(profile, 0);
        final MediaFormat audioFormat = u.a(profile);

        CodecOption videoEncoderCodecOption = getCachedCodecOption("VIDEO_ENCODER_CODEC");
        CodecOption videoDecoderCodecOption = getCachedCodecOption("VIDEO_DECODER_CODEC");
        CodecOption audioEncoderCodecOption = getCachedCodecOption("AUDIO_ENCODER_CODEC");
        CodecOption audioDecoderCodecOption = getCachedCodecOption("AUDIO_DECODER_CODEC");
        // The cache is used only when all four options exist and match; one missing or stale
        // option makes the whole set be probed again.
        if (videoEncoderCodecOption != null && videoEncoderCodecOption.matchesVideoFormat(videoFormat) &&
                videoDecoderCodecOption != null && videoDecoderCodecOption.matchesVideoFormat(videoFormat) &&
                audioEncoderCodecOption != null && audioEncoderCodecOption.matchesAudioFormat(audioFormat) &&
                audioDecoderCodecOption != null && audioDecoderCodecOption.matchesAudioFormat(audioFormat)) {
            _videoEncoderCodecOption = videoEncoderCodecOption;
            _audioEncoderCodecOption = audioEncoderCodecOption;
            _hardwareVideoEncodingSupported = preferences.getBoolean("HARDWARE_VIDEO_ENCODING_SUPPORT");
            // Fields are assigned before countDown so a thread returning from waitForCodecs sees
            // them.
            _codecsReadyLatch.countDown();
            Log.info("Using cached codecs!");
            return;
        }

        // Callers must not assume this work has finished when cacheCodecs returns; waitForCodecs
        // is how they wait for it.
        Task<Void> getCodecsTask = new Task<Void>("Get platform codecs") {
            @Override
            public Void access() {
                ArrayList<CodecOption> videoCodecs = getSupportedCodecs("video/avc");
                ByteBuffer videoCodecData = null;
                int videoColorFormat = 0;
                // Shadows the outer videoFormat; this is the format the decoder option is stored
                // with below.
                MediaFormat videoFormat = u.b(profile);
                try {
                    videoCodecData = CodecFactory.getCodecDataForFormat(videoFormat, getDefaultCodecOptionForFormat(videoFormat, videoCodecs));
                    // If either call throws, videoColorFormat stays 0, which makes the encoder
                    // search below accept any non-surface color format.
                    videoColorFormat = videoFormat.getInteger("color-format");
                } catch (Exception e) {
                    Log.warn("Failed to get data for video codec", e);
                }

                // Pick the best video encoder and decoder
                boolean hardwareVideoEncodingSupport = false;
                // The encoder must match the color format the codec data was produced with; the
                // decoder search passes 0 and takes the first non-surface decoder.
                CodecOption videoEncoderOption = getBestCodecOption(videoCodecs, true, videoColorFormat);
                CodecOption videoDecoderOption = getBestCodecOption(videoCodecs, false, 0);

                if (videoEncoderOption != null && videoCodecData != null) {
                    videoEncoderOption.setVideoFormat(u.a(profile, videoColorFormat));
                    // Copies the buffer's remaining bytes and advances its position, so it is read
                    // only once.
                    byte[] videoCodecDataBytes = new byte[videoCodecData.remaining()];
                    videoCodecData.get(videoCodecDataBytes);
                    videoEncoderOption.setData(videoCodecDataBytes);
                    Log.info("Caching video encoder data: " + Arrays.toString(videoCodecDataBytes));
                    hardwareVideoEncodingSupport = true;
                } else {
                    Log.warn("No video encoder option!");
                }
                Log.info("Hardware video encoding support: " + hardwareVideoEncodingSupport);
                preferences.setBoolean("HARDWARE_VIDEO_ENCODING_SUPPORT", hardwareVideoEncodingSupport);

                Log.info("Video encoder: " + videoEncoderOption);
                // Stored even when null or without data, unlike the audio encoder, which is
                // written only when both are present.
                preferences.setObject("VIDEO_ENCODER_CODEC", videoEncoderOption);

                if (videoDecoderOption != null) {
                    videoDecoderOption.setVideoFormat(videoFormat);
                    Log.info("Video decoder: " + videoDecoderOption);
                    preferences.setObject("VIDEO_DECODER_CODEC", videoDecoderOption);
                } else {
                    Log.warn("No video decoder option!");
                }

                ArrayList<CodecOption> audioCodecs = getSupportedCodecs("audio/mp4a-latm");
                ByteBuffer audioCodecData = null;
                MediaFormat audioFormat = u.a(profile);
                try {
                    audioCodecData = CodecFactory.getCodecDataForFormat(audioFormat, getDefaultCodecOptionForFormat(audioFormat, audioCodecs));
                } catch (Exception e) {
                    Log.warn("Failed to get data for audio codec", e);
                }

                CodecOption audioEncoderCodecOption = getBestCodecOption(audioCodecs, true, 0);
                CodecOption audioDecoderCodecOption = getBestCodecOption(audioCodecs, false, 0);

                // With no encoder or no codec data, AUDIO_ENCODER_CODEC is not written and
                // _audioEncoderCodecOption is published as null.
                if (audioEncoderCodecOption != null && audioCodecData != null) {
                    audioEncoderCodecOption.setAudioFormat(audioFormat);
                    byte[] audioCodecDataBytes = new byte[audioCodecData.remaining()];
                    audioCodecData.get(audioCodecDataBytes);
                    audioEncoderCodecOption.setData(audioCodecDataBytes);
                    Log.info("Caching audio encoder data: " + Arrays.toString(audioCodecDataBytes));
                    Log.info("Audio encoder: " + audioEncoderCodecOption);
                    preferences.setObject("AUDIO_ENCODER_CODEC", audioEncoderCodecOption);
                } else {
                    Log.warn("No audio encoder option!");
                }

                if (audioDecoderCodecOption != null) {
                    audioDecoderCodecOption.setAudioFormat(audioFormat);
                    Log.info("Audio decoder: " + audioDecoderCodecOption);
                    preferences.setObject("AUDIO_DECODER_CODEC", audioDecoderCodecOption);
                } else {
                    Log.warn("No audio decoder option!");
                }

                // Published before the latch opens; moving countDown above these lines would let
                // waiters read the previous values.
                _videoEncoderCodecOption = videoEncoderOption;
                _audioEncoderCodecOption = audioEncoderCodecOption;
                _hardwareVideoEncodingSupported = hardwareVideoEncodingSupport;
                _codecsReadyLatch.countDown();
                Log.info("Cached codecs!");
                return null;
            }
        };
        getCodecsTask.submit();
    }

    /**
     * Blocks until one of the cacheCodecs paths opens the latch; returns false only when the
     * waiting thread is interrupted, in which case the fields may still be unset.
     */
    public static boolean waitForCodecs() {
        try {
            _codecsReadyLatch.await();
            return true;
        } catch (InterruptedException e) {
            Log.warn("Failure setting supported codecs!");
        }
        return false;
    }

    // Collects the valid decoders followed by the valid encoders for the given mime type
    private static ArrayList<CodecOption> getSupportedCodecs(String mimeType) {
        // Each HardwareCodec is marked decoder or encoder before setMimeType and getValidCodecs
        // are called on it.
        HardwareCodec decoder = new HardwareCodec();
        decoder._isEncoder = false;
        decoder.setMimeType(mimeType);
        CodecOption[] decoderOptions = decoder.getValidCodecs();
        Log.trace("decoders: " + Arrays.toString(decoderOptions));

        HardwareCodec encoder = new HardwareCodec();
        encoder._isEncoder = true;
        encoder.setMimeType(mimeType);
        CodecOption[] encoderOptions = encoder.getValidCodecs();
        Log.trace("encoders: " + Arrays.toString(encoderOptions));

        ArrayList<CodecOption> supportedCodecs = new ArrayList<>();
        // Decoders come first, but getBestCodecOption filters on _isEncoder, so this order only
        // matters within each group.
        supportedCodecs.addAll(Arrays.asList(decoderOptions));
        supportedCodecs.addAll(Arrays.asList(encoderOptions));
        return supportedCodecs;
    }

    // Prefers the Google AAC encoder for audio, otherwise the best encoder for the format's color format
    private static CodecOption getDefaultCodecOptionForFormat(MediaFormat format, ArrayList<CodecOption> supportedCodecs) {
        String mimeType = format.getString("mime");
        CodecOption codecOption = null;
        // For AAC, the named software encoder is taken when present; any other mime type, or AAC
        // without it, falls through to getBestCodecOption.
        if (mimeType.equals("audio/mp4a-latm")) {
            if (supportedCodecs != null) {
                for (CodecOption option : supportedCodecs) {
                    if (option._name.equals("OMX.google.aac.encoder")) {
                        codecOption = option;
                        break;
                    }
                }
            } else {
                Log.warn("Supported codecs do not exist for " + mimeType);
            }
        }
        if (codecOption == null) {
            int colorFormat = 0;
            try {
                // An exception here means the format has no color-format, and 0 tells
                // getBestCodecOption to accept any color format.
                colorFormat = format.getInteger("color-format");
            } catch (Exception e) {
                // No color format set, accept any
            }
            codecOption = getBestCodecOption(supportedCodecs, true, colorFormat);
        }
        return codecOption;
    }

    /**
     * Returns the first option in list order that has the requested direction, does not use
     * COLOR_FormatSurface, and matches preferredColorFormat unless that is 0. For example, a
     * preferred format of 21 skips encoders with any other format, while 0 takes the first
     * non-surface encoder. Returns null for a null list or when nothing matches.
     */
    public static CodecOption getBestCodecOption(ArrayList<CodecOption> supportedCodecs, boolean encoder, int preferredColorFormat) {
        if (supportedCodecs == null) {
            Log.warn("Supported codecs do not exist");
            return null;
        }
        for (CodecOption codecOption : supportedCodecs) {
            if (codecOption._isEncoder != encoder) {
                continue;
            }
            if (codecOption._colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface) {
                continue;
            }
            if (preferredColorFormat != 0 && codecOption._colorFormat != preferredColorFormat) {
                continue;
            }
            return codecOption;
        }
        return null;
    }

    public static CodecOption getCachedCodecOption(String key) {
        try {
            // Any failure while reading the stored object yields null, which makes the cache check
            // in cacheCodecs fail and forces probing.
            return (CodecOption) PlatformKeyValueStore.getInstance().getObject(key, false);
        } catch (Throwable t) {
            return null;
        }
    }
}
