// Stand-in for PhotoDraweeView (me.relex.photodraweeview, not served by any registry): a tap on the photo, at x and
// y as fractions of the shown photo's width and height.
package me.relex.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
