/*
 * Binds the icon_action_button layout to an icon ImageView, an icon TextView and a label TextView
 * under a ConstraintLayout root. inflate creates the tree and passes the root to bind, which
 * returns the holder only when all three children resolve.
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

public final class IconActionButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView iconTextView;

  @NonNull
  public final TextView label;

  private IconActionButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconImageView, @NonNull TextView iconTextView, @NonNull TextView label) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.iconTextView = iconTextView;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no LayoutParams are generated for the root at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.icon_action_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconActionButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break reports the first gap in the order image, icon
    // text, label. For example, a layout lacking only label reports label.
    missingId: {
      id = R.id.icon_image_view;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.icon_text_view;
      TextView iconTextView = ViewBindings.findChildViewById(rootView, id);
      if (iconTextView == null) {
        break missingId;
      }

      id = R.id.label;
      // The generic result is cast to TextView here, so a different view type under label throws
      // ClassCastException rather than breaking out.
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new IconActionButtonBinding((ConstraintLayout) rootView, iconImageView, iconTextView, label);
    }
    // Reached only by a break, with id still set to the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
