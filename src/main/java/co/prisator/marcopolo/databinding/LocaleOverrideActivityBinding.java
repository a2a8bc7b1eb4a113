/*
 * Binds the locale_override_activity layout, a LinearLayout with country and language spinners, an
 * edit field called localeOverrideLineNumber, and reset and save buttons. The inflate overloads
 * produce a view and pass it to bind, which resolves the five children by ID, casts the root to
 * LinearLayout and fails with a NullPointerException naming the first ID it cannot find.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class LocaleOverrideActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner localeOverrideCountrySpinner;

  @NonNull
  public final Spinner localeOverrideLanguageSpinner;

  @NonNull
  public final EditText localeOverrideLineNumber;

  @NonNull
  public final Button localeOverrideReset;

  @NonNull
  public final Button localeOverrideSave;

  private LocaleOverrideActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner localeOverrideCountrySpinner, @NonNull Spinner localeOverrideLanguageSpinner,
      @NonNull EditText localeOverrideLineNumber, @NonNull Button localeOverrideReset,
      @NonNull Button localeOverrideSave) {
    this.rootView = rootView;
    this.localeOverrideCountrySpinner = localeOverrideCountrySpinner;
    this.localeOverrideLanguageSpinner = localeOverrideLanguageSpinner;
    this.localeOverrideLineNumber = localeOverrideLineNumber;
    this.localeOverrideReset = localeOverrideReset;
    this.localeOverrideSave = localeOverrideSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocaleOverrideActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no parent-derived layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocaleOverrideActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below via addView, so
    // attachToParent true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.locale_override_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocaleOverrideActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // The order of these lookups decides which ID is reported: with the country spinner present
    // and the language spinner absent, id equals R.id.locale_override_language_spinner at the
    // break.
    missingId: {
      id = R.id.locale_override_country_spinner;
      Spinner localeOverrideCountrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (localeOverrideCountrySpinner == null) {
        break missingId;
      }

      id = R.id.locale_override_language_spinner;
      Spinner localeOverrideLanguageSpinner = ViewBindings.findChildViewById(rootView, id);
      if (localeOverrideLanguageSpinner == null) {
        break missingId;
      }

      id = R.id.locale_override_line_number;
      EditText localeOverrideLineNumber = ViewBindings.findChildViewById(rootView, id);
      if (localeOverrideLineNumber == null) {
        break missingId;
      }

      id = R.id.locale_override_reset;
      Button localeOverrideReset = ViewBindings.findChildViewById(rootView, id);
      if (localeOverrideReset == null) {
        break missingId;
      }

      id = R.id.locale_override_save;
      Button localeOverrideSave = ViewBindings.findChildViewById(rootView, id);
      if (localeOverrideSave == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new LocaleOverrideActivityBinding((LinearLayout) rootView, localeOverrideCountrySpinner,
          localeOverrideLanguageSpinner, localeOverrideLineNumber, localeOverrideReset,
          localeOverrideSave);
    }
    // id still holds the value set just before the failing lookup; getResourceName converts it to
    // text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
