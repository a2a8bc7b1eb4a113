package co.prisator.marcopolo.video.androidtranscoder.format;

/**
 * The transcode strategies that callers ask for by name.
 */
public final class MediaFormatStrategyPresets {
    private MediaFormatStrategyPresets() {
    }

    /**
     * H.264 at videoBitrate in 720p, kept portrait or landscape as the input is, with AAC audio at
     * audioBitrate over audioChannels channels.
     */
    public static MediaFormatStrategy createPoloStrategy(int videoBitrate, int audioBitrate, int audioChannels) {
        return new Android720pFormatStrategy(videoBitrate, audioBitrate, audioChannels);
    }
}
