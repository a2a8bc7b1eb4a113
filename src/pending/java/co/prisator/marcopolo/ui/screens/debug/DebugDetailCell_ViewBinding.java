/*
 * Sets DebugDetailCell's name and value labels from the source view by numeric id, checked as
 * TextViews, and fails if either one is missing. unbind clears both and throws if it is repeated.
 */
package co.prisator.marcopolo.ui.screens.debug;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DebugDetailCell_ViewBinding implements Unbinder {
  public DebugDetailCell target;

  public DebugDetailCell_ViewBinding(DebugDetailCell target, View source) {
    this.target = target;

    target.nameView = Utils.findRequiredViewAsType(source, 2131362223, "field 'nameView'", TextView.class);
    target.valueView = Utils.findRequiredViewAsType(source, 2131362224, "field 'valueView'", TextView.class);
  }

  @Override
  public void unbind() {
    DebugDetailCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target is what makes a second unbind throw.
    this.target = null;

    target.nameView = null;
    target.valueView = null;
  }
}
