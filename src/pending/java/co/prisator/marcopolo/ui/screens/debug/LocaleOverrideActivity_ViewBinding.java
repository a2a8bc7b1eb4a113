/*
 * Connects LocaleOverrideActivity to its layout. It fills the line number label and the country
 * and language spinners, forwards country selections to setDefaultsForCountry, and routes the save
 * and reset buttons to save and reset through debouncing click listeners. The three views that
 * carry listeners are kept in fields so that unbind can detach them after it clears the activity's
 * fields.
 */
package co.prisator.marcopolo.ui.screens.debug;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class LocaleOverrideActivity_ViewBinding implements Unbinder {
  public LocaleOverrideActivity target;

  public View view7f0a0417;

  public View view7f0a041b;

  public View view7f0a041a;

  public LocaleOverrideActivity_ViewBinding(LocaleOverrideActivity target, View source) {
    this.target = target;

    View view;
    target.lineNumber = Utils.findRequiredViewAsType(source, R.id.locale_overrides_line_number, "field 'lineNumber'", TextView.class);
    // The country spinner is looked up once and serves both as the country field and as the host
    // of the selection listener.
    view = Utils.findRequiredView(source, R.id.locale_overrides_country, "field 'country' and method 'setDefaultsForCountry'");
    target.country = Utils.castView(view, R.id.locale_overrides_country, "field 'country'", Spinner.class);
    view7f0a0417 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // All four selection arguments are passed through unchanged.
        target.setDefaultsForCountry(p0, p1, p2, p3);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.language = Utils.findRequiredViewAsType(source, R.id.locale_overrides_language, "field 'language'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.locale_overrides_save, "method 'save'");
    view7f0a041b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.locale_overrides_reset, "method 'reset'");
    view7f0a041a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LocaleOverrideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineNumber = null;
    target.country = null;
    target.language = null;

    ((AdapterView<?>) view7f0a0417).setOnItemSelectedListener(null);
    view7f0a0417 = null;

    view7f0a041b.setOnClickListener(null);
    view7f0a041b = null;
    view7f0a041a.setOnClickListener(null);
    view7f0a041a = null;
  }
}
