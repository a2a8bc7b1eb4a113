/*
 * Binds the small broadcast_interaction_tab_layout view, a ConstraintLayout root holding a badge
 * image and a text, to typed fields. The inflate overloads create the tree and pass it to bind,
 * which checks both children before the private constructor stores them.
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

public final class BroadcastInteractionTabLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView tabBadge;

  @NonNull
  public final TextView tabText;

  private BroadcastInteractionTabLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView tabBadge, @NonNull TextView tabText) {
    // All three references are final and fixed here; the root is reached only through getRoot.
    this.rootView = rootView;
    this.tabBadge = tabBadge;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastInteractionTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastInteractionTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by addView below, so
    // attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.broadcast_interaction_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastInteractionTabLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // tab_badge is checked first, so if both views are absent the error names tab_badge and
      // tab_text is never looked up.
      id = R.id.tab_badge;
      ImageView tabBadge = ViewBindings.findChildViewById(rootView, id);
      if (tabBadge == null) {
        break missingId;
      }

      id = R.id.tab_text;
      TextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new BroadcastInteractionTabLayoutBinding((ConstraintLayout) rootView, tabBadge, tabText);
    }
    // Only a break reaches this line, leaving id as the failed lookup; getResourceName makes it
    // readable for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
