/*
 * Listener that receives a Bitmap whenever the doodle's drawing cache changes.
 */
package co.prisator.marcopolo.video.recorder;

import android.graphics.Bitmap;

public interface DoodleViewListener {
    void onDoodleDrawingCacheChanged(final Bitmap bitmap);
}
