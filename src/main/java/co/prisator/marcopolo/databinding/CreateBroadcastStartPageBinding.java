/*
 * Binds the start page of broadcast creation: a ConstraintLayout with an icon, title, subtitle and
 * info texts, create and learn-more buttons, and a top Guideline. The create-broadcast screen
 * binding calls bind on its included view, and callers can also inflate the page standalone. All
 * seven children must resolve before the private constructor runs, so every public field of a
 * returned instance is non-null.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class CreateBroadcastStartPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView broadcastIcon;

  @NonNull
  public final Button createButton;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final Button learnMoreButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Guideline is a ConstraintLayout positioning helper, but it is found and held like the other
   * children, so a layout lacking top_guideline also fails bind.
   */
  @NonNull
  public final Guideline topGuideline;

  /**
   * Called only from bind, once all seven views are found.
   */
  private CreateBroadcastStartPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView broadcastIcon, @NonNull Button createButton, @NonNull TextView infoText,
      @NonNull Button learnMoreButton, @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.broadcastIcon = broadcastIcon;
    this.createButton = createButton;
    this.infoText = infoText;
    this.learnMoreButton = learnMoreButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateBroadcastStartPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateBroadcastStartPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds to the parent only when asked. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.create_broadcast_start_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateBroadcastStartPageBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The order is broadcast_icon, create_button, info_text, learn_more_button, subtitle_text,
    // title_text, top_guideline; the first absent one is the one reported.
    missingId: {
      id = R.id.broadcast_icon;
      ImageView broadcastIcon = ViewBindings.findChildViewById(rootView, id);
      if (broadcastIcon == null) {
        break missingId;
      }

      id = R.id.create_button;
      Button createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.learn_more_button;
      Button learnMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreButton == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root; any other type throws ClassCastException.
      return new CreateBroadcastStartPageBinding((ConstraintLayout) rootView, broadcastIcon,
          createButton, infoText, learnMoreButton, subtitleText, titleText, topGuideline);
    }
    // For example, if info_text is missing, id was set to it before the break, and the
    // NullPointerException message ends with its qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
