/*
 * Wraps the keyboard measure popup layout in a holder whose only view is its LinearLayout root,
 * exposed both through getRoot and through popuplayout. inflate creates the view and calls bind,
 * which does no child lookups, so the missing-view path of the other bindings does not occur here.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.prisator.marcopolo.R;

public final class KeyboardMeasurePopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout popuplayout;

  private KeyboardMeasurePopupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout popuplayout) {
    this.rootView = rootView;
    this.popuplayout = popuplayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardMeasurePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardMeasurePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; the addView below attaches the root and requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.keyboard_measure_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardMeasurePopupBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root is the only failure checked here. It gives a
    // NullPointerException whose message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is also the popup layout.
    LinearLayout popuplayout = (LinearLayout) rootView;

    // Both arguments are the same LinearLayout. The casts throw ClassCastException if the layout's
    // root is a different class.
    return new KeyboardMeasurePopupBinding((LinearLayout) rootView, popuplayout);
  }
}
