/*
 * Holds typed references to the views of the upsell_toggle_switch layout: a RadioGroup, two
 * RadioButtons and a TextView under a ConstraintLayout root. inflate produces the root and passes
 * it to bind. bind finds all four children by id, checking button1, button2, discountInfo and
 * toggle in that order, and throws a NullPointerException naming the first one not found.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class UpsellToggleSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton button1;

  @NonNull
  public final RadioButton button2;

  @NonNull
  public final TextView discountInfo;

  /**
   * Looked up by its own id, separately from the buttons; bind does not check that button1 and
   * button2 are children of this group.
   */
  @NonNull
  public final RadioGroup toggle;

  private UpsellToggleSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton button1, @NonNull RadioButton button2, @NonNull TextView discountInfo,
      @NonNull RadioGroup toggle) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.discountInfo = discountInfo;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpsellToggleSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpsellToggleSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so LayoutParams still come from parent; when
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.upsell_toggle_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpsellToggleSwitchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id always holds the id being searched, so a break leaves it naming the missing view for the
    // exception message below.
    missingId: {
      id = R.id.button1;
      RadioButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      RadioButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.discount_info;
      TextView discountInfo = ViewBindings.findChildViewById(rootView, id);
      if (discountInfo == null) {
        break missingId;
      }

      id = R.id.toggle;
      RadioGroup toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all four lookups, so a missing child
      // is reported before a wrong root type would be.
      return new UpsellToggleSwitchBinding((ConstraintLayout) rootView, button1, button2,
          discountInfo, toggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
