/*
 * Butter Knife binding for ChipView. The constructor assigns the chip's image container, inner
 * frame and text view by looking up their ids under the given root view. unbind releases those
 * references once.
 */
package co.prisator.marcopolo.ui.widgets.chips;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class ChipView_ViewBinding implements Unbinder {

    public ChipView target;

    public ChipView_ViewBinding(ChipView chipView, View view) {
        this.target = chipView;
        // findRequiredView throws if the id is absent, and the message names the field.
        chipView.outerImageContainer = Utils.findRequiredView(view, R.id.chipview_image_container, "field 'outerImageContainer'");
        // The AsType variant also checks that the found view is a FrameLayout.
        chipView.imageContainer = Utils.findRequiredViewAsType(view, R.id.chipview_imageview_relative, "field 'imageContainer'", FrameLayout.class);
        chipView.textView = Utils.findRequiredViewAsType(view, R.id.chipview_text, "field 'textView'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        ChipView chipView = this.target;
        if (chipView != null) {
            // Clearing target first means a second unbind call reaches the throw below.
            this.target = null;
            chipView.outerImageContainer = null;
            chipView.imageContainer = null;
            chipView.textView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
