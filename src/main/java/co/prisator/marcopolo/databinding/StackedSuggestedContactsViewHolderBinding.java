/*
 * Binds the stacked_suggested_contacts_view_holder layout, a MaterialCardView with a user image, a
 * title, a last-name text, invite and skip texts and a divider. inflate builds the tree and passes
 * its root to bind. bind finds the six children by ID in order and throws on the first one that is
 * missing, naming it.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.MPImageView;

import com.google.android.material.card.MaterialCardView;

/**
 * All seven fields are final and non-null once construction succeeds, because bind calls the
 * constructor only after every lookup has returned a view.
 */
public final class StackedSuggestedContactsViewHolderBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Typed as plain View, so any view class may carry the divider ID in the layout.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView textInvite;

  @NonNull
  public final TextView textLastName;

  @NonNull
  public final TextView textSkip;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final MPImageView userImage;

  private StackedSuggestedContactsViewHolderBinding(@NonNull MaterialCardView rootView,
      @NonNull View divider, @NonNull TextView textInvite, @NonNull TextView textLastName,
      @NonNull TextView textSkip, @NonNull TextView textTitle, @NonNull MPImageView userImage) {
    this.rootView = rootView;
    this.divider = divider;
    this.textInvite = textInvite;
    this.textLastName = textLastName;
    this.textSkip = textSkip;
    this.textTitle = textTitle;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StackedSuggestedContactsViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StackedSuggestedContactsViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; when attachToParent is true the root is added afterwards with
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.stacked_suggested_contacts_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StackedSuggestedContactsViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      // Lookups run in the same order as the fields, so when several views are missing the error
      // names the earliest one, e.g. divider before textInvite.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.textInvite;
      TextView textInvite = ViewBindings.findChildViewById(rootView, id);
      if (textInvite == null) {
        break missingId;
      }

      id = R.id.textLastName;
      TextView textLastName = ViewBindings.findChildViewById(rootView, id);
      if (textLastName == null) {
        break missingId;
      }

      id = R.id.textSkip;
      TextView textSkip = ViewBindings.findChildViewById(rootView, id);
      if (textSkip == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.userImage;
      MPImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a MaterialCardView; that
      // failure does not produce the missing-ID message.
      return new StackedSuggestedContactsViewHolderBinding((MaterialCardView) rootView, divider,
          textInvite, textLastName, textSkip, textTitle, userImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
