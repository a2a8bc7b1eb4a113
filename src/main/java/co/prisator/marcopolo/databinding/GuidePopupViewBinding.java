/*
 * Binds a layout whose root is a ConstraintLayout to final fields for six required children,
 * including a nested ConstraintLayout, two buttons, an image and two text views. inflate builds
 * the tree and passes it to bind. bind looks up each child by ID and throws, naming the first one
 * absent, instead of returning a partial binding.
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

public final class GuidePopupViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A separate ConstraintLayout child of the layout, not the root; the root is reached through
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout body;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private GuidePopupViewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout body,
      @NonNull Button button, @NonNull ImageView icon, @NonNull Button skipButton,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.button = button;
    this.icon = icon;
    this.skipButton = skipButton;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidePopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and uses parent only for layout params; when attachToParent is true
   * the root is added afterwards, and parent must then be non-null.
   */
  @NonNull
  public static GuidePopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.guide_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidePopupViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // IDs here have short, generic names such as button and title. They are searched only under
    // rootView, so views with the same ID elsewhere in the window are not picked up. Lookups go
    // body, button, icon, skip button, subtitle, title, and the first miss decides the reported
    // ID.
    missingId: {
      id = R.id.body;
      ConstraintLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.skip_button;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if bind is handed a root that is not a
      // ConstraintLayout.
      return new GuidePopupViewBinding((ConstraintLayout) rootView, body, button, icon, skipButton,
          subtitle, title);
    }
    // Names the failed ID in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
