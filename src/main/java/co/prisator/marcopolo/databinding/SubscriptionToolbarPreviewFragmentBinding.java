/*
 * Binds a small preview layout, holding a badge image and a SecondsPreviewView, to typed fields.
 * The inflate overloads build the view tree and pass its root to bind, which finds both children
 * by id. bind throws a NullPointerException naming the first missing child.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.secondsv4.widgets.SecondsPreviewView;

public final class SubscriptionToolbarPreviewFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageBadge;

  @NonNull
  public final SecondsPreviewView preview;

  /**
   * Private, so bind is the only way to get an instance with both views set.
   */
  private SubscriptionToolbarPreviewFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageBadge, @NonNull SecondsPreviewView preview) {
    this.rootView = rootView;
    this.imageBadge = imageBadge;
    this.preview = preview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionToolbarPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionToolbarPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching, so root is the layout's own root. Attaching is done by
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.subscription_toolbar_preview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionToolbarPreviewFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The badge is checked first, so if both views are missing the message names imageBadge and
      // the preview is never looked up.
      id = R.id.imageBadge;
      ImageView imageBadge = ViewBindings.findChildViewById(rootView, id);
      if (imageBadge == null) {
        break missingId;
      }

      id = R.id.preview;
      SecondsPreviewView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      return new SubscriptionToolbarPreviewFragmentBinding((ConstraintLayout) rootView, imageBadge,
          preview);
    }
    // id still holds whichever lookup failed. It is turned into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
