/*
 * Inflates or wraps the my_seconds_fux_privacy_settings_tooltip layout and exposes its root
 * ConstraintLayout and five child views as final fields. Both inflate overloads end in bind, which
 * looks up each child by id in a fixed order. It either builds the binding or throws, naming the
 * first id it could not find. The binding holds only these view references and keeps no other
 * state.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class MySecondsFuxPrivacySettingsTooltipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final Button buttonGotIt;

  @NonNull
  public final ImageView imageViewTooltip;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewTitle;

  private MySecondsFuxPrivacySettingsTooltipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonClose, @NonNull Button buttonGotIt,
      @NonNull ImageView imageViewTooltip, @NonNull TextView textViewDescription,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonGotIt = buttonGotIt;
    this.imageViewTooltip = imageViewTooltip;
    this.textViewDescription = textViewDescription;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, already cast to ConstraintLayout there.
    return rootView;
  }

  @NonNull
  public static MySecondsFuxPrivacySettingsTooltipBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container and is attached
    // nowhere, so the caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MySecondsFuxPrivacySettingsTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so a given parent only supplies layout params. When
    // LayoutInflater attaches, it returns the parent rather than the layout's root, and bind would
    // then receive the wrong view.
    View root = inflater.inflate(R.layout.my_seconds_fux_privacy_settings_tooltip, parent, false);
    // attachToParent true requires a non-null parent; with a null parent, addView is called on
    // null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MySecondsFuxPrivacySettingsTooltipBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one shared throw. Because id is assigned
    // before each lookup, after a break it still holds the id of the first view that was not
    // found.
    missingId: {
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonGotIt;
      Button buttonGotIt = ViewBindings.findChildViewById(rootView, id);
      if (buttonGotIt == null) {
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

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new MySecondsFuxPrivacySettingsTooltipBinding((ConstraintLayout) rootView, buttonClose,
          buttonGotIt, imageViewTooltip, textViewDescription, textViewTitle);
    }
    // For example, if buttonClose and buttonGotIt are found but imageViewTooltip is not, id is
    // R.id.imageViewTooltip and the message ends with that resource's full name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
