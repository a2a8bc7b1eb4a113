/*
 * Binds the captions and doodles toggle buttons from the effects layout to an EffectsView's
 * fields. unbind nulls both fields and releases the target.
 */
package co.prisator.marcopolo.ui.screens.recorder;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class EffectsView_ViewBinding<T extends EffectsView> implements Unbinder {
  protected T target;

  public EffectsView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the ID is missing or the view is not a
    // ToggleButton.
    target._captionsToggleButton = Utils.findRequiredViewAsType(source, R.id.captionsButton, "field '_captionsToggleButton'", ToggleButton.class);
    target._doodlesToggleButton = Utils.findRequiredViewAsType(source, R.id.doodlesButton, "field '_doodlesToggleButton'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    target._captionsToggleButton = null;
    target._doodlesToggleButton = null;
    this.target = null;
  }
}
