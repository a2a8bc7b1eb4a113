/*
 * Connects GroupNameAndIconActivityView's carousel, name editor and remaining-characters label to
 * views found by id under the given root. Binding fails with an exception naming the field if a
 * view is missing or has the wrong type. unbind nulls those fields and the target, so a second
 * call throws IllegalStateException.
 */
package co.prisator.marcopolo.ui.screens.groups.create.legacyGroupCreate;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import co.prisator.marcopolo.R;

public class GroupNameAndIconActivityView_ViewBinding<T extends GroupNameAndIconActivityView> implements Unbinder {
  protected T target;

  public GroupNameAndIconActivityView_ViewBinding(T target, View source) {
    this.target = target;

    target.carousel = Utils.findRequiredViewAsType(source, R.id.fragment_create_group_name_carousel, "field 'carousel'", GroupNameAndIconCarouselView.class);
    target.nameEditor = Utils.findRequiredViewAsType(source, R.id.fragment_create_group_name_editor, "field 'nameEditor'", EditText.class);
    target.charsRemaining = Utils.findRequiredViewAsType(source, R.id.fragment_create_group_name_chars, "field 'charsRemaining'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.carousel = null;
    target.nameEditor = null;
    target.charsRemaining = null;

    this.target = null;
  }
}
