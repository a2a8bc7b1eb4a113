/*
 * Connects PhoneCodeLengthOverrideActivity to its layout. The constructor finds the length field
 * and the save and reset buttons by id, stores the field on the activity, and routes button clicks
 * to save and reset through debouncing listeners that filter rapid repeat taps. unbind undoes all
 * of this once, nulling the activity's field and detaching both listeners.
 */
package co.prisator.marcopolo.ui.screens.debug;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class PhoneCodeLengthOverrideActivity_ViewBinding implements Unbinder {
  public PhoneCodeLengthOverrideActivity target;

  /**
   * Kept so that unbind can detach the save button's listener.
   */
  public View view7f0a04c6;

  /**
   * Kept so that unbind can detach the reset button's listener.
   */
  public View view7f0a04c5;

  public PhoneCodeLengthOverrideActivity_ViewBinding(PhoneCodeLengthOverrideActivity target,
      View source) {
    this.target = target;

    View view;
    target.phoneCodeLengthField = Utils.findRequiredViewAsType(source, R.id.phone_code_length_field, "field 'phoneCodeLengthField'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_code_length_save, "method 'save'");
    view7f0a04c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_code_length_reset, "method 'reset'");
    view7f0a04c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneCodeLengthOverrideActivity target = this.target;
    // A second unbind throws here, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneCodeLengthField = null;

    view7f0a04c6.setOnClickListener(null);
    view7f0a04c6 = null;
    view7f0a04c5.setOnClickListener(null);
    view7f0a04c5 = null;
  }
}
