/*
 * Inflates or wraps the my_seconds_fux_take_a_second_tooltip layout and exposes its root
 * ConstraintLayout plus three child views. inflate produces the view tree and passes its root to
 * bind. bind resolves the children by id in order and either returns the binding or throws with
 * the name of the first missing id.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class MySecondsFuxTakeASecondTooltipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final ImageView imageViewTooltip;

  @NonNull
  public final TextView textViewDescription;

  private MySecondsFuxTakeASecondTooltipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonClose, @NonNull ImageView imageViewTooltip,
      @NonNull TextView textViewDescription) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.imageViewTooltip = imageViewTooltip;
    this.textViewDescription = textViewDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MySecondsFuxTakeASecondTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false give a root that is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MySecondsFuxTakeASecondTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root is returned for bind. Attaching during
    // inflation would return the parent instead.
    View root = inflater.inflate(R.layout.my_seconds_fux_take_a_second_tooltip, parent, false);
    // A true flag needs a non-null parent, otherwise addView is called on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MySecondsFuxTakeASecondTooltipBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and breaks on null, so the throw below always reports the id that
    // just failed.
    missingId: {
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.imageViewTooltip;
      ImageView imageViewTooltip = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTooltip == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a layout whose root is another type throws
      // ClassCastException here.
      return new MySecondsFuxTakeASecondTooltipBinding((ConstraintLayout) rootView, buttonClose,
          imageViewTooltip, textViewDescription);
    }
    // For example, with buttonClose present but imageViewTooltip absent, the break leaves id as
    // R.id.imageViewTooltip. The message then ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
