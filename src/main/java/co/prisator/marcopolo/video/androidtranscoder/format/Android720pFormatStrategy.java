/*
 * Builds the MediaCodec output formats for a transcode. Video is always H.264 at 1280x720, or
 * 720x1280 when the input is taller than wide, and it is fed from an input surface. Audio becomes
 * AAC-LC only when both an audio bitrate and a channel count were given. The zero- and
 * one-argument constructors chain down to the three-argument one with both audio values left "as
 * is", so with them createAudioOutputFormat returns null and audio gets no new format.
 */
package co.prisator.marcopolo.video.androidtranscoder.format;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

class Android720pFormatStrategy implements MediaFormatStrategy {
    public static final int AUDIO_BITRATE_AS_IS = -1;
    public static final int AUDIO_CHANNELS_AS_IS = -1;

    private static final String TAG = "720pFormatStrategy";

    private static final int LONGER_LENGTH = 1280;
    private static final int SHORTER_LENGTH = 720;
    /**
     * 8000 * 1000 = 8,000,000 bps, used when no video bitrate is passed in.
     */
    private static final int DEFAULT_VIDEO_BITRATE = 8000 * 1000;
    private final int mVideoBitrate;
    private final int mAudioBitrate;
    private final int mAudioChannels;

    public Android720pFormatStrategy() {
        this(DEFAULT_VIDEO_BITRATE);
    }

    /**
     * @param videoBitrate target bitrate for video metadata, in bps.
     */
    public Android720pFormatStrategy(final int videoBitrate) {
        this(videoBitrate, AUDIO_BITRATE_AS_IS, AUDIO_CHANNELS_AS_IS);
    }

    /**
     * @param videoBitrate target bitrate for video metadata, in bps.
     * @param audioBitrate target bitrate for audio metadata, in bps.
     * @param audioChannels target channel count for audio metadata.
     */
    public Android720pFormatStrategy(final int videoBitrate, final int audioBitrate, final int audioChannels) {
        mVideoBitrate = videoBitrate;
        mAudioBitrate = audioBitrate;
        mAudioChannels = audioChannels;
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    public MediaFormat createVideoOutputFormat(final MediaFormat inputFormat) {
        final int outWidth;
        final int outHeight;

        int inWidth = inputFormat.getInteger(MediaFormat.KEY_WIDTH);
        int inHeight = inputFormat.getInteger(MediaFormat.KEY_HEIGHT);
        // Only a strictly portrait input becomes 720x1280, and a square input counts as landscape.
        // For example, 1080x1920 gives 720x1280, while 1920x1080 or 1000x1000 gives 1280x720.
        if (inWidth < inHeight) {
            outWidth = SHORTER_LENGTH;
            outHeight = LONGER_LENGTH;
        } else {
            outWidth = LONGER_LENGTH;
            outHeight = SHORTER_LENGTH;
        }

        MediaFormat format = MediaFormat.createVideoFormat("video/avc", outWidth,
                outHeight);
        format.setInteger(MediaFormat.KEY_BIT_RATE, mVideoBitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        // Asks for a key frame every 3 seconds, which is 90 frames at the 30 fps set above.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3);
        // COLOR_FormatSurface makes the encoder take its frames from an input Surface rather than
        // from raw byte buffers.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        return format;
    }

    @Override
    public MediaFormat createAudioOutputFormat(final MediaFormat inputFormat) {
        // If either audio value is still -1, this returns null, so an audio format is built only
        // when both are set.
        if (mAudioBitrate == AUDIO_BITRATE_AS_IS || mAudioChannels == AUDIO_CHANNELS_AS_IS) return null;

        final MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm",
                inputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE), mAudioChannels);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);

        format.setInteger(MediaFormat.KEY_BIT_RATE, mAudioBitrate);
        return format;
    }
}
