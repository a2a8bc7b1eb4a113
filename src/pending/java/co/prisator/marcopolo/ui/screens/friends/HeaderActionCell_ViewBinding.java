/*
 * Looks up HeaderActionCell's image and text views in the source view and assigns them to the
 * cell. unbind nulls both and clears target, so calling unbind twice throws IllegalStateException.
 */
package co.prisator.marcopolo.ui.screens.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class HeaderActionCell_ViewBinding implements Unbinder {
  public HeaderActionCell target;

  public HeaderActionCell_ViewBinding(HeaderActionCell target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not the requested type.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    HeaderActionCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.text = null;
  }
}
