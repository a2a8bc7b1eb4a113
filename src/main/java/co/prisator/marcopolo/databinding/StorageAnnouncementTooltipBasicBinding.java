/*
 * Binds the storage_announcement_tooltip_basic layout: a ConstraintLayout tooltip with a title, a
 * subtitle, a close icon, a learn-more button, a pointer image with an arrow guideline, and an
 * inner content layout. inflate builds the tree and passes its root to bind. bind resolves the
 * children by ID in field order and throws on the first missing one, naming its resource. The root
 * is exposed twice, through getRoot() and through the public root field, and both refer to the
 * same ConstraintLayout.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class StorageAnnouncementTooltipBasicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline arrowGuideline;

  @NonNull
  public final ImageButton closeIcon;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Button learnMoreButton;

  /**
   * Same object as rootView; it is not looked up by ID, so it cannot be reported as missing.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView stickyPointer;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  private StorageAnnouncementTooltipBasicBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline arrowGuideline, @NonNull ImageButton closeIcon,
      @NonNull ConstraintLayout contentLayout, @NonNull Button learnMoreButton,
      @NonNull ConstraintLayout root, @NonNull ImageView stickyPointer,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.arrowGuideline = arrowGuideline;
    this.closeIcon = closeIcon;
    this.contentLayout = contentLayout;
    this.learnMoreButton = learnMoreButton;
    this.root = root;
    this.stickyPointer = stickyPointer;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageAnnouncementTooltipBasicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageAnnouncementTooltipBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.storage_announcement_tooltip_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageAnnouncementTooltipBasicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Guideline is a View inside the ConstraintLayout, so it is found by ID like the visible
      // children even though it draws nothing.
      id = R.id.arrow_guideline;
      Guideline arrowGuideline = ViewBindings.findChildViewById(rootView, id);
      if (arrowGuideline == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageButton closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.learn_more_button;
      Button learnMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreButton == null) {
        break missingId;
      }

      // The "root" view is the layout's root itself.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // By this point rootView has already been cast, so a root that is not a ConstraintLayout
      // throws ClassCastException before the remaining lookups run.
      id = R.id.sticky_pointer;
      ImageView stickyPointer = ViewBindings.findChildViewById(rootView, id);
      if (stickyPointer == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // root is passed for both the rootView and root parameters, which is why getRoot() and the
      // root field are identical.
      return new StorageAnnouncementTooltipBasicBinding(root, arrowGuideline,
          closeIcon, contentLayout, learnMoreButton, root, stickyPointer, subtitleTextView,
          titleTextView);
    }
    // If every lookup except title_text_view succeeds, id still holds R.id.title_text_view, and
    // the exception message is "Missing required view with ID: " followed by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
