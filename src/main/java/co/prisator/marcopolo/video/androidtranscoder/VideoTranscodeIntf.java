/*
 * Starts turning a picked video Uri into a message in the given conversation.
 */
package co.prisator.marcopolo.video.androidtranscoder;

import android.net.Uri;

import co.prisator.marcopolo.models.Conversation;

public interface VideoTranscodeIntf {
    public void transcode(Uri uri, Conversation conversation);
}
