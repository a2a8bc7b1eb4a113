package co.prisator.marcopolo.video.androidtranscoder.format;

import android.media.MediaFormat;

import androidx.annotation.NonNull;

/**
 * Chooses the output formats of a transcode from the input track formats. A null audio format
 * keeps the audio track as it is.
 */
public interface MediaFormatStrategy {
    MediaFormat createVideoOutputFormat(@NonNull MediaFormat inputFormat);

    MediaFormat createAudioOutputFormat(@NonNull MediaFormat inputFormat);
}
