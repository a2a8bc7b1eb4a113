/*
 * Fills DebugSelectableOptionCell's name label and checkbox from the source view by numeric id,
 * checking that they are a TextView and a CheckBox respectively. unbind clears both fields and can
 * run only once.
 */
package co.prisator.marcopolo.ui.screens.debug;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DebugSelectableOptionCell_ViewBinding implements Unbinder {
  public DebugSelectableOptionCell target;

  public DebugSelectableOptionCell_ViewBinding(DebugSelectableOptionCell target, View source) {
    this.target = target;

    target.nameView = Utils.findRequiredViewAsType(source, 2131362228, "field 'nameView'", TextView.class);
    // The CheckBox type check fails at bind time if the layout has some other view type at this
    // id.
    target.checkbox = Utils.findRequiredViewAsType(source, 2131362227, "field 'checkbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    DebugSelectableOptionCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.checkbox = null;
  }
}
