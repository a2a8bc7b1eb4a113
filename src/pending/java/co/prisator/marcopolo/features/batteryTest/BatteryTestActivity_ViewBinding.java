/*
 * Binds a BatteryTestActivity to its views. The constructor fills the activity's _results layout
 * from the source view and routes clicks on a second view to handleRun. unbind clears the field
 * and the listener and drops both references. The constructor must run first, and unbind may be
 * called only once.
 */
package co.prisator.marcopolo.features.batteryTest;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BatteryTestActivity_ViewBinding<T extends BatteryTestActivity> implements Unbinder {
  protected T target;

  private View runView;

  public BatteryTestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target._results = Utils.findRequiredViewAsType(source, 2131558588, "field '_results'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, 2131558587, "method 'handleRun'");
    runView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View clicked) {
        target.handleRun();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target._results = null;

    runView.setOnClickListener(null);
    runView = null;

    this.target = null;
  }
}
