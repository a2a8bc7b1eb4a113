/*
 * Connects SimCountryOverrideActivity to its layout. The country spinner is assigned to the
 * activity, and the save and reset buttons pass their clicks to the activity's save and reset
 * methods through ButterKnife's debouncing listener, which drops rapid repeat taps. unbind undoes
 * all of this once; a second call throws IllegalStateException.
 */
package co.prisator.marcopolo.ui.screens.debug;

import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class SimCountryOverrideActivity_ViewBinding implements Unbinder {
  public SimCountryOverrideActivity target;

  /**
   * Kept so unbind can detach the click listener; otherwise the button would keep calling into the
   * released activity.
   */
  public View saveView;

  public View resetView;

  public SimCountryOverrideActivity_ViewBinding(SimCountryOverrideActivity target, View source) {
    this.target = target;

    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", Spinner.class);
    View view;
    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset, "method 'reset'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reset(v);
      }
    });
  }

  @Override
  public void unbind() {
    SimCountryOverrideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the views are released, so any later unbind hits the check above.
    this.target = null;

    target.country = null;

    saveView.setOnClickListener(null);
    saveView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
