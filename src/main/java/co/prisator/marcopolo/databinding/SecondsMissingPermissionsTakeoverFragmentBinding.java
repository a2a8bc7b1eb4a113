/*
 * Binds the three text views of one layout to typed fields, so callers can use them without
 * repeated id lookups. Either inflate overload builds the view tree and passes its root to bind.
 * bind looks up each required child by id and returns a binding holding all of them, or throws
 * naming the first one that is absent. The root must be a ConstraintLayout, because bind casts it.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SecondsMissingPermissionsTakeoverFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView enableButton;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  private SecondsMissingPermissionsTakeoverFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView enableButton, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.enableButton = enableButton;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsMissingPermissionsTakeoverFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent, and it is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsMissingPermissionsTakeoverFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attachment happens just below only when
    // requested, so attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.seconds_missing_permissions_takeover_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsMissingPermissionsTakeoverFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookups run in field order, so the message names the earliest gap: if both the subtitle
    // and the title views are absent, the subtitle id is reported.
    missingId: {
      id = R.id.enable_Button;
      TextView enableButton = ViewBindings.findChildViewById(rootView, id);
      if (enableButton == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a ConstraintLayout, even if
      // every child was found.
      return new SecondsMissingPermissionsTakeoverFragmentBinding((ConstraintLayout) rootView,
          enableButton, subtitleTextView, titleTextView);
    }
    // The raw integer id is turned into its full resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
