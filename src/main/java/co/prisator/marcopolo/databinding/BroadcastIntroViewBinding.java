/*
 * Binds the broadcast_intro_view layout, a FrameLayout root with a button, a scrim, an image,
 * three texts and a spacer, to typed final fields. The inflate overloads build the tree and pass
 * it to bind. bind looks up each child in a fixed order and only calls the private constructor
 * once all seven are found.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class BroadcastIntroViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final View buttonScrim;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView introMessage;

  @NonNull
  public final TextView introSubtitle;

  @NonNull
  public final TextView introTitle;

  @NonNull
  public final View spacer;

  /**
   * Private, so every instance comes from bind with all seven views already checked as present.
   */
  private BroadcastIntroViewBinding(@NonNull FrameLayout rootView, @NonNull Button button,
      @NonNull View buttonScrim, @NonNull ImageView image, @NonNull TextView introMessage,
      @NonNull TextView introSubtitle, @NonNull TextView introTitle, @NonNull View spacer) {
    this.rootView = rootView;
    this.button = button;
    this.buttonScrim = buttonScrim;
    this.image = image;
    this.introMessage = introMessage;
    this.introSubtitle = introSubtitle;
    this.introTitle = introTitle;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout type, narrowing the plain View that ViewBinding declares.
    return rootView;
  }

  @NonNull
  public static BroadcastIntroViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params until the
    // view is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastIntroViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attachment is done separately, so
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.broadcast_intro_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastIntroViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_scrim;
      View buttonScrim = ViewBindings.findChildViewById(rootView, id);
      if (buttonScrim == null) {
        break missingId;
      }

      // R.id.image is also used by other layouts in the app; the search is confined to this
      // rootView, so only the image inside this tree is found.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.intro_message;
      TextView introMessage = ViewBindings.findChildViewById(rootView, id);
      if (introMessage == null) {
        break missingId;
      }

      id = R.id.intro_subtitle;
      TextView introSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (introSubtitle == null) {
        break missingId;
      }

      id = R.id.intro_title;
      TextView introTitle = ViewBindings.findChildViewById(rootView, id);
      if (introTitle == null) {
        break missingId;
      }

      // spacer is required like the others, so a layout without it fails binding even though it is
      // stored as a plain View.
      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast expects the layout root to be a
      // FrameLayout.
      return new BroadcastIntroViewBinding((FrameLayout) rootView, button, buttonScrim, image,
          introMessage, introSubtitle, introTitle, spacer);
    }
    // Only a break reaches here, so id names the first view not found; getResourceName converts it
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
