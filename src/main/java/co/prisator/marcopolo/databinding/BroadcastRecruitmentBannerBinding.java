/*
 * Binds the broadcast_recruitment_banner layout, exposing its ConstraintLayout root, two text
 * views (action, title) and two image views (actionIcon, image). Callers either inflate the layout
 * through one of the inflate overloads or pass an already inflated root to bind. Both paths end in
 * bind, which resolves each child by id and never builds a partial binding.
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

public final class BroadcastRecruitmentBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private BroadcastRecruitmentBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView action, @NonNull ImageView actionIcon, @NonNull ImageView image,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.action = action;
    this.actionIcon = actionIcon;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastRecruitmentBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams, so a
    // container that adds the view later falls back to its own default params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastRecruitmentBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.broadcast_recruitment_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws only after the view has already been
    // attached to parent.
    return bind(root);
  }

  @NonNull
  public static BroadcastRecruitmentBannerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.action_icon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BroadcastRecruitmentBannerBinding((ConstraintLayout) rootView, action, actionIcon,
          image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name of id, for example the
    // title id when only the title lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
