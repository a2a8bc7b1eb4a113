/*
 * Binds the home FAB fragment layout, whose ConstraintLayout root holds a background view, a
 * constraint Group, two images, a padding FrameLayout, a SecondsPreviewView and a description
 * text. inflate builds the layout and passes the root to bind. bind looks up all seven children by
 * id in declaration order and throws on the first missing one, so a returned binding has every
 * field set. The preview field has this app's own widget type, so a view of another class under
 * that id fails with ClassCastException at the assignment.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.secondsv4.widgets.SecondsPreviewView;

public final class HomeFabFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View homeFabBackground;

  /**
   * A Group is a ConstraintLayout helper rather than a visible view, yet it is required here like
   * any other child.
   */
  @NonNull
  public final Group homeFabElementGroup;

  @NonNull
  public final ImageView imagePlusIcon;

  @NonNull
  public final ImageView imageTakeASecondPlaceholder;

  @NonNull
  public final FrameLayout layoutPaddingSubscriptionPreview;

  @NonNull
  public final SecondsPreviewView subscriptionPreviewList;

  @NonNull
  public final TextView textDescription;

  private HomeFabFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View homeFabBackground, @NonNull Group homeFabElementGroup,
      @NonNull ImageView imagePlusIcon, @NonNull ImageView imageTakeASecondPlaceholder,
      @NonNull FrameLayout layoutPaddingSubscriptionPreview,
      @NonNull SecondsPreviewView subscriptionPreviewList, @NonNull TextView textDescription) {
    this.rootView = rootView;
    this.homeFabBackground = homeFabBackground;
    this.homeFabElementGroup = homeFabElementGroup;
    this.imagePlusIcon = imagePlusIcon;
    this.imageTakeASecondPlaceholder = imageTakeASecondPlaceholder;
    this.layoutPaddingSubscriptionPreview = layoutPaddingSubscriptionPreview;
    this.subscriptionPreviewList = subscriptionPreviewList;
    this.textDescription = textDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container to supply layout parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; when attachToParent is true it is added with
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.home_fab_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFabFragmentBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    missingId: {
      // These ids use camelCase resource names, so the exception text for a missing view shows
      // that form. For example, if the first lookup fails, the message carries the name for
      // homeFabBackground.
      id = R.id.homeFabBackground;
      View homeFabBackground = ViewBindings.findChildViewById(rootView, id);
      if (homeFabBackground == null) {
        break missingId;
      }

      id = R.id.homeFabElementGroup;
      Group homeFabElementGroup = ViewBindings.findChildViewById(rootView, id);
      if (homeFabElementGroup == null) {
        break missingId;
      }

      id = R.id.imagePlusIcon;
      ImageView imagePlusIcon = ViewBindings.findChildViewById(rootView, id);
      if (imagePlusIcon == null) {
        break missingId;
      }

      id = R.id.imageTakeASecondPlaceholder;
      ImageView imageTakeASecondPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (imageTakeASecondPlaceholder == null) {
        break missingId;
      }

      id = R.id.layoutPaddingSubscriptionPreview;
      FrameLayout layoutPaddingSubscriptionPreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaddingSubscriptionPreview == null) {
        break missingId;
      }

      id = R.id.subscriptionPreviewList;
      // The generic lookup result is assigned to a SecondsPreviewView, so a view of another class
      // under this id throws ClassCastException here instead of taking the missing-id path.
      SecondsPreviewView subscriptionPreviewList = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPreviewList == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      return new HomeFabFragmentBinding((ConstraintLayout) rootView, homeFabBackground,
          homeFabElementGroup, imagePlusIcon, imageTakeASecondPlaceholder,
          layoutPaddingSubscriptionPreview, subscriptionPreviewList, textDescription);
    }
    // Only a null lookup leads here; id holds the last assigned value, which names the first
    // absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
