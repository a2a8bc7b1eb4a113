package co.prisator.marcopolo.video.codec;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import co.prisator.hbmx.AudioSettings;
import co.prisator.marcopolo.video.VideoQualityProfile;

/**
 * The AAC-LC MediaFormat for a quality profile's audio, and the native core's AudioSettings made
 * from such a format. The encoder hands out raw AAC frames (no ADTS headers) and the recording
 * applies no automatic gain.
 */
public final class MediaFormatForAudio {
    private MediaFormatForAudio() {
    }

    public static MediaFormat build(VideoQualityProfile profile) {
        MediaFormat format = MediaFormat.createAudioFormat(profile.getAudioMimeType(),
                profile.getAudioSampleRate(), profile.getAudioChannels());
        format.setInteger(MediaFormat.KEY_BIT_RATE, profile.getAudioBitRate());
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        return format;
    }

    public static AudioSettings toSettings(MediaFormat format) {
        return new AudioSettings(
                format.getInteger(MediaFormat.KEY_SAMPLE_RATE),
                format.containsKey(MediaFormat.KEY_BIT_RATE) ? format.getInteger(MediaFormat.KEY_BIT_RATE) : 0,
                format.getInteger(MediaFormat.KEY_CHANNEL_COUNT),
                false,
                false);
    }
}
