/*
 * Binds the children of the missing_someone_plus_pass_view layout to typed public fields: a
 * button, a card, an image, a separator and two text views under a ConstraintLayout root. Both
 * inflate overloads end in bind, and bind can also be called on a tree that was inflated
 * elsewhere. bind looks up every required child by id and builds the object only after all six are
 * found, so a constructed binding never holds a null field. Otherwise it throws, naming the first
 * id it could not find.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

/**
 * The private constructor means instances come only from bind, which is what guarantees the
 * non-null fields.
 */
public final class MissingSomeonePlusPassViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button missingSomeonePlusPassButton;

  @NonNull
  public final CardView missingSomeonePlusPassCardView;

  @NonNull
  public final ImageView missingSomeonePlusPassImage;

  @NonNull
  public final View missingSomeonePlusPassSeparatorView;

  @NonNull
  public final TextView missingSomeonePlusPassSubtitle;

  @NonNull
  public final TextView missingSomeonePlusPassTitle;

  /**
   * This constructor only stores what bind resolved and does no checks of its own, so the non-null
   * rule depends on bind alone.
   */
  private MissingSomeonePlusPassViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button missingSomeonePlusPassButton, @NonNull CardView missingSomeonePlusPassCardView,
      @NonNull ImageView missingSomeonePlusPassImage, @NonNull View missingSomeonePlusPassSeparatorView,
      @NonNull TextView missingSomeonePlusPassSubtitle, @NonNull TextView missingSomeonePlusPassTitle) {
    this.rootView = rootView;
    this.missingSomeonePlusPassButton = missingSomeonePlusPassButton;
    this.missingSomeonePlusPassCardView = missingSomeonePlusPassCardView;
    this.missingSomeonePlusPassImage = missingSomeonePlusPassImage;
    this.missingSomeonePlusPassSeparatorView = missingSomeonePlusPassSeparatorView;
    this.missingSomeonePlusPassSubtitle = missingSomeonePlusPassSubtitle;
    this.missingSomeonePlusPassTitle = missingSomeonePlusPassTitle;
  }

  /**
   * Returns the same view that was passed to bind, typed as the layout's root ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from, so the root's
   * layout attributes are dropped and the view is attached nowhere.
   */
  @NonNull
  public static MissingSomeonePlusPassViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MissingSomeonePlusPassViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing parent still lets the inflater create matching
    // layout params for the root, and attaching is handled separately below.
    View root = inflater.inflate(R.layout.missing_someone_plus_pass_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true, the root is already in parent by the time bind checks its
    // children.
    return bind(root);
  }

  /**
   * rootView must be this layout's root ConstraintLayout. The cast in the return statement throws
   * ClassCastException for any other view type.
   */
  @NonNull
  public static MissingSomeonePlusPassViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingViewId: {
      // id is set before each lookup, so after a break it still holds the id that failed. Because
      // the checks run in this order, if both the button and the title are missing, only the
      // button's id is reported.
      id = R.id.missing_someone_plus_pass_button;
      Button missingSomeonePlusPassButton = ViewBindings.findChildViewById(rootView, id);
      if (missingSomeonePlusPassButton == null) {
        break missingViewId;
      }

      id = R.id.missing_someone_plus_pass_card_view;
      CardView missingSomeonePlusPassCardView = ViewBindings.findChildViewById(rootView, id);
      if (missingSomeonePlusPassCardView == null) {
        break missingViewId;
      }

      id = R.id.missing_someone_plus_pass_image;
      ImageView missingSomeonePlusPassImage = ViewBindings.findChildViewById(rootView, id);
      if (missingSomeonePlusPassImage == null) {
        break missingViewId;
      }

      id = R.id.missing_someone_plus_pass_separator_view;
      View missingSomeonePlusPassSeparatorView = ViewBindings.findChildViewById(rootView, id);
      if (missingSomeonePlusPassSeparatorView == null) {
        break missingViewId;
      }

      id = R.id.missing_someone_plus_pass_subtitle;
      TextView missingSomeonePlusPassSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (missingSomeonePlusPassSubtitle == null) {
        break missingViewId;
      }

      id = R.id.missing_someone_plus_pass_title;
      TextView missingSomeonePlusPassTitle = ViewBindings.findChildViewById(rootView, id);
      if (missingSomeonePlusPassTitle == null) {
        break missingViewId;
      }

      // Reached only when all six lookups returned non-null.
      return new MissingSomeonePlusPassViewBinding((ConstraintLayout) rootView,
          missingSomeonePlusPassButton, missingSomeonePlusPassCardView, missingSomeonePlusPassImage,
          missingSomeonePlusPassSeparatorView, missingSomeonePlusPassSubtitle,
          missingSomeonePlusPassTitle);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
