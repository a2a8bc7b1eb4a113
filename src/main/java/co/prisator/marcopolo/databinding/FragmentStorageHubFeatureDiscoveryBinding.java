/*
 * Binds the views of the fragment_storage_hub_feature_discovery layout to typed final fields, so
 * callers do not need repeated id lookups. Callers either inflate the layout through one of the
 * two inflate overloads or pass an already inflated root to bind. Both routes end in bind, which
 * resolves eight child ids in a fixed order and only then calls the private constructor. The
 * finished object holds no other state, and every field keeps pointing at the same view for as
 * long as that view tree lives.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

/**
 * Implements ViewBinding so generic code can reach the root view through getRoot without knowing
 * this concrete class.
 */
public final class FragmentStorageHubFeatureDiscoveryBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a ConstraintLayout rather
   * than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dismissButton;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView headerImageView;

  @NonNull
  public final TextView headlineTextView;

  @NonNull
  public final TextView imageCaptionTextView;

  /**
   * Typed as a plain View, so any view class placed under this id satisfies the lookup; only the
   * id itself is checked.
   */
  @NonNull
  public final View storageHubButtonHighlightAnchor;

  @NonNull
  public final ImageView storageHubButtonHighlightImageView;

  @NonNull
  public final ImageView storageHubHighlightArrow;

  /**
   * Private, so an instance can only come from bind, which never passes a null argument.
   */
  private FragmentStorageHubFeatureDiscoveryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dismissButton, @NonNull Guideline guideline,
      @NonNull ImageView headerImageView, @NonNull TextView headlineTextView,
      @NonNull TextView imageCaptionTextView, @NonNull View storageHubButtonHighlightAnchor,
      @NonNull ImageView storageHubButtonHighlightImageView,
      @NonNull ImageView storageHubHighlightArrow) {
    this.rootView = rootView;
    this.dismissButton = dismissButton;
    this.guideline = guideline;
    this.headerImageView = headerImageView;
    this.headlineTextView = headlineTextView;
    this.imageCaptionTextView = imageCaptionTextView;
    this.storageHubButtonHighlightAnchor = storageHubButtonHighlightAnchor;
    this.storageHubButtonHighlightImageView = storageHubButtonHighlightImageView;
    this.storageHubHighlightArrow = storageHubHighlightArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStorageHubFeatureDiscoveryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStorageHubFeatureDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so that it only supplies layout parameters for
    // the root; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_storage_hub_feature_discovery, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this call throws a
      // NullPointerException; because it runs before bind, the returned binding's root is already
      // inside the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStorageHubFeatureDiscoveryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below, reporting its id.
    int id;
    // The ids are checked top to bottom, so the error names the first absent one; for example, if
    // dismiss_button is found but guideline is not, id still holds R.id.guideline when the block
    // is left, and the message ends in ":id/guideline".
    missingId: {
      id = R.id.dismiss_button;
      TextView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.header_image_view;
      ImageView headerImageView = ViewBindings.findChildViewById(rootView, id);
      if (headerImageView == null) {
        break missingId;
      }

      id = R.id.headline_text_view;
      TextView headlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (headlineTextView == null) {
        break missingId;
      }

      id = R.id.image_caption_text_view;
      TextView imageCaptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (imageCaptionTextView == null) {
        break missingId;
      }

      id = R.id.storage_hub_button_highlight_anchor;
      View storageHubButtonHighlightAnchor = ViewBindings.findChildViewById(rootView, id);
      if (storageHubButtonHighlightAnchor == null) {
        break missingId;
      }

      id = R.id.storage_hub_button_highlight_image_view;
      ImageView storageHubButtonHighlightImageView = ViewBindings.findChildViewById(rootView, id);
      if (storageHubButtonHighlightImageView == null) {
        break missingId;
      }

      id = R.id.storage_hub_highlight_arrow;
      ImageView storageHubHighlightArrow = ViewBindings.findChildViewById(rootView, id);
      if (storageHubHighlightArrow == null) {
        break missingId;
      }

      // The root itself is cast, not looked up; a root that is not a ConstraintLayout fails here
      // with ClassCastException, and only after all eight children were found.
      return new FragmentStorageHubFeatureDiscoveryBinding((ConstraintLayout) rootView,
          dismissButton, guideline, headerImageView, headlineTextView, imageCaptionTextView,
          storageHubButtonHighlightAnchor, storageHubButtonHighlightImageView,
          storageHubHighlightArrow);
    }
    // getResourceName turns the numeric id into its "package:type/entry" text, so the message
    // shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
