/*
 * Listener that receives a Bitmap whenever the caption text's drawing cache changes.
 */
package co.prisator.marcopolo.video.recorder;

import android.graphics.Bitmap;

public interface CaptionTextViewListener {
    void onCaptionTextDrawingCacheChanged(final Bitmap bitmap);
}
