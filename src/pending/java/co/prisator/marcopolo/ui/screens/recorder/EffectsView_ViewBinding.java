package co.prisator.marcopolo.ui.screens.recorder;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.a.c_2;

import co.prisator.marcopolo.R;

/**
 * Binds only the captions and doodles buttons. EffectsView looks up the voice filter views itself,
 * depending on the branch taken.
 */
public class EffectsView_ViewBinding<T extends EffectsView> implements Unbinder {
  protected T target;

  public EffectsView_ViewBinding(T target, View source) {
    this.target = target;

    target._captionsToggleButton = c_2.a(source, R.id.captionsButton, "field '_captionsToggleButton'", ToggleButton.class);
    target._doodlesToggleButton = c_2.a(source, R.id.doodlesButton, "field '_doodlesToggleButton'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    target._captionsToggleButton = null;
    target._doodlesToggleButton = null;
    this.target = null;
  }
}
