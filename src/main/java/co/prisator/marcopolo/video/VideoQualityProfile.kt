/*
 * Fixed set of recording presets. Each entry bundles video size, bitrate, frame rate and keyframe
 * interval, audio bitrate, channels and sample rate, the two MediaFormat MIME types, and a
 * VideoEncoderProfile. Bitrates are in bits per second, so 275000 matches the "275 kpbs" in
 * MARCO_POLO's description. toString returns the short label, so any list or string built from an
 * entry shows that label. The long description is a separate literal, not computed from the
 * numbers, so editing a value does not update it.
 */
package co.prisator.marcopolo.video

import android.media.MediaFormat
import co.prisator.hbmx.VideoEncoderProfile

/**
 * Entries are process-wide singletons, so assigning to any var property changes that preset for
 * every user until the process restarts. Every AVC entry pairs with an H264 encoder profile and
 * both HEVC entries pair with H265.
 */
enum class VideoQualityProfile(private val simpleDescription: String, val description: String, var videoWidth: Int, var videoHeight: Int, var videoBitRate: Int, var videoFrameRate: Int, var videoKeyFrameInterval: Int, var audioBitRate: Int, var audioChannels: Int, var audioSampleRate: Int, var videoMimeType: String, val audioMimeType: String, var encoderProfile: VideoEncoderProfile) {
    /**
     * For example, 275000 bits per second at 10 frames per second leaves about 27500 bits per
     * frame, and the 4 that the description calls a 4s keyframe spans 40 frames at this rate.
     */
    MARCO_POLO("Current marcopolo", "640x480, 275 kpbs 10 FPS 4s keyframe high profile H264 video; 64 kpbs audio, 1 channel 44.1 kHz AAC audio", 640, 480, 275000, 10, 4, 64000, 1, 44100, MediaFormat.MIMETYPE_VIDEO_AVC, MediaFormat.MIMETYPE_AUDIO_AAC, VideoEncoderProfile.H264_HIGH_DROP_BFRAMES),
    MARCO_POLO_350K("Proposed marcopolo", "640x480, 350 kpbs 10 FPS 4s keyframe high profile H264 video; 64 kpbs audio, 1 channel 44.1 kHz AAC audio", 640, 480, 350000, 10, 4, 64000, 1, 44100, MediaFormat.MIMETYPE_VIDEO_AVC, MediaFormat.MIMETYPE_AUDIO_AAC, VideoEncoderProfile.H264_HIGH_DROP_BFRAMES),
    MARCO_POLO_320K("Alt proposed marcopolo", "640x480, 320 kpbs 10 FPS 4s keyframe high profile H264 video; 64 kpbs audio, 1 channel 44.1 kHz AAC audio", 640, 480, 320000, 10, 4, 64000, 1, 44100, MediaFormat.MIMETYPE_VIDEO_AVC, MediaFormat.MIMETYPE_AUDIO_AAC, VideoEncoderProfile.H264_HIGH_DROP_BFRAMES),
    /**
     * 30 frames per second at 5000000 bits per second gives about 166667 bits per frame, roughly
     * six times the per-frame budget of MARCO_POLO.
     */
    MARCO_POLO_HD_VIDEO("HD video marcopolo", "1280x720, 5Mbps 30 FPS 4s keyframe high profile H264 video; 64 kpbs audio, 1 channel 44.1 kHz AAC audio", 1280, 720, 5000000, 30, 4, 64000, 1, 44100, MediaFormat.MIMETYPE_VIDEO_AVC, MediaFormat.MIMETYPE_AUDIO_AAC, VideoEncoderProfile.H264_HIGH_DROP_BFRAMES),
    MARCO_POLO_HD_VIDEO_POLO("HD video polo marcopolo", "640x480, 1Mbps 30 FPS 4s keyframe high profile H264 video; 64 kpbs audio, 1 channel 44.1 kHz AAC audio", 640, 480, 1000000, 30, 4, 64000, 1, 44100, MediaFormat.MIMETYPE_VIDEO_AVC, MediaFormat.MIMETYPE_AUDIO_AAC, VideoEncoderProfile.H264_HIGH_DROP_BFRAMES),
    /**
     * Width and height are swapped relative to the others, giving a 480x640 portrait frame. This
     * is the only entry using the baseline H264 profile.
     */
    SECONDS("Seconds", "480x640, 1600 kpbs 6 FPS 4s keyframe H264 video; 64 kpbs audio, 1 channel 44.1 kHz AAC audio", 480, 640, 1600000, 6, 4, 64000, 1, 44100, MediaFormat.MIMETYPE_VIDEO_AVC, MediaFormat.MIMETYPE_AUDIO_AAC, VideoEncoderProfile.H264_BASELINE),
    SECONDS_V2("Seconds V2", "640x480, 1600 kpbs 10 FPS 4s keyframe H264 video; 64 kpbs audio, 1 channel 44.1 kHz AAC audio", 1024, 768, 1600000, 10, 4, 64000, 1, 44100, MediaFormat.MIMETYPE_VIDEO_AVC, MediaFormat.MIMETYPE_AUDIO_AAC, VideoEncoderProfile.H264_HIGH_DROP_BFRAMES),
    SECONDS_V3("Seconds V3", "1024x768, 3500 kpbs 30 FPS 4s keyframe H264 video; 64 kpbs audio, 1 channel 44.1 kHz AAC audio", 1024, 768, 5000000, 30, 4, 64000, 1, 44100, MediaFormat.MIMETYPE_VIDEO_AVC, MediaFormat.MIMETYPE_AUDIO_AAC, VideoEncoderProfile.H264_HIGH),
    SECONDS_V3_DEBUG("Seconds V3 Debug", "debug", 1024, 768, 1600000, 10, 4, 64000, 1, 44100, MediaFormat.MIMETYPE_VIDEO_AVC, MediaFormat.MIMETYPE_AUDIO_AAC, VideoEncoderProfile.H264_HIGH_DROP_BFRAMES),
    /**
     * Video MIME type and encoder profile both switch to HEVC here; the audio settings stay the
     * same as in the other entries.
     */
    SECONDS_H265("Seconds H265", "1024x768, 3500 kpbs 30 FPS 4s keyframe H265 video; 64 kpbs audio, 1 channel 44.1 kHz AAC audio", 1024, 768, 3500000, 30, 4, 64000, 1, 44100, MediaFormat.MIMETYPE_VIDEO_HEVC, MediaFormat.MIMETYPE_AUDIO_AAC, VideoEncoderProfile.H265),
    H265("H265 at MP settings", "640x480, 450 kpbs 10 FPS 4s keyframe H264 video; 64 kpbs audio, 1 channel 44.1 kHz AAC audio", 640, 480, 425000, 10, 4, 64000, 1, 44100, MediaFormat.MIMETYPE_VIDEO_HEVC, MediaFormat.MIMETYPE_AUDIO_AAC, VideoEncoderProfile.H265),
    /**
     * Starting here the entries form a bitrate ladder from 100000 to 250000 in steps of 25000.
     * Apart from the bitrate they are identical to MARCO_POLO.
     */
    MARCO_POLO_100KBPS("100kbps profile", "640x480, 100 kpbs 10 FPS 4s keyframe H264 video; 64 kpbs audio, 1 channel 44.1 kHz AAC audio", 640, 480, 100000, 10, 4, 64000, 1, 44100, MediaFormat.MIMETYPE_VIDEO_AVC, MediaFormat.MIMETYPE_AUDIO_AAC, VideoEncoderProfile.H264_HIGH_DROP_BFRAMES),
    MARCO_POLO_125KBPS("125kbps profile", "640x480, 125 kpbs 10 FPS 4s keyframe H264 video; 64 kpbs audio, 1 channel 44.1 kHz AAC audio", 640, 480, 125000, 10, 4, 64000, 1, 44100, MediaFormat.MIMETYPE_VIDEO_AVC, MediaFormat.MIMETYPE_AUDIO_AAC, VideoEncoderProfile.H264_HIGH_DROP_BFRAMES),
    MARCO_POLO_150KBPS("150kbps profile", "640x480, 150 kpbs 10 FPS 4s keyframe H264 video; 64 kpbs audio, 1 channel 44.1 kHz AAC audio", 640, 480, 150000, 10, 4, 64000, 1, 44100, MediaFormat.MIMETYPE_VIDEO_AVC, MediaFormat.MIMETYPE_AUDIO_AAC, VideoEncoderProfile.H264_HIGH_DROP_BFRAMES),
    MARCO_POLO_175KBPS("175kbps profile", "640x480, 175 kpbs 10 FPS 4s keyframe H264 video; 64 kpbs audio, 1 channel 44.1 kHz AAC audio", 640, 480, 175000, 10, 4, 64000, 1, 44100, MediaFormat.MIMETYPE_VIDEO_AVC, MediaFormat.MIMETYPE_AUDIO_AAC, VideoEncoderProfile.H264_HIGH_DROP_BFRAMES),
    MARCO_POLO_200KBPS("200kbps profile", "640x480, 200 kpbs 10 FPS 4s keyframe H264 video; 64 kpbs audio, 1 channel 44.1 kHz AAC audio", 640, 480, 200000, 10, 4, 64000, 1, 44100, MediaFormat.MIMETYPE_VIDEO_AVC, MediaFormat.MIMETYPE_AUDIO_AAC, VideoEncoderProfile.H264_HIGH_DROP_BFRAMES),
    MARCO_POLO_225KBPS("225kbps profile", "640x480, 225 kpbs 10 FPS 4s keyframe H264 video; 64 kpbs audio, 1 channel 44.1 kHz AAC audio", 640, 480, 225000, 10, 4, 64000, 1, 44100, MediaFormat.MIMETYPE_VIDEO_AVC, MediaFormat.MIMETYPE_AUDIO_AAC, VideoEncoderProfile.H264_HIGH_DROP_BFRAMES),
    MARCO_POLO_250KBPS("250kbps profile", "640x480, 250 kpbs 10 FPS 4s keyframe H264 video; 64 kpbs audio, 1 channel 44.1 kHz AAC audio", 640, 480, 250000, 10, 4, 64000, 1, 44100, MediaFormat.MIMETYPE_VIDEO_AVC, MediaFormat.MIMETYPE_AUDIO_AAC, VideoEncoderProfile.H264_HIGH_DROP_BFRAMES);

    /**
     * Returns the short label instead of the constant name, so code that needs the enum name must
     * use name rather than toString().
     */
    override fun toString(): String {
        return simpleDescription
    }

}
