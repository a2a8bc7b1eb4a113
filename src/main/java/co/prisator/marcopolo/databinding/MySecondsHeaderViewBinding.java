/*
 * Inflates or wraps the my_seconds_header_view layout and exposes its root ConstraintLayout and
 * seven child views as final fields. These include a constraint Group, a FragmentContainerView and
 * a UserImageView. Both inflate overloads delegate to bind, which looks up each child by id in a
 * fixed order. bind returns a binding only if every lookup succeeds and otherwise throws naming
 * the first absent id. The binding keeps only these references, so the same views stay reachable
 * for as long as the binding is held.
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
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

public final class MySecondsHeaderViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * A ConstraintLayout Group, which applies its own visibility to the views it references.
   * Changing its visibility affects those views together rather than a single widget.
   */
  @NonNull
  public final Group playingViewGroup;

  @NonNull
  public final ImageView settingsButton;

  @NonNull
  public final ImageView shareButton;

  /**
   * A FragmentContainerView placed in the header; the fragment it hosts is managed by a
   * FragmentManager, not by this binding.
   */
  @NonNull
  public final FragmentContainerView subscriptionButtonFragmentView;

  @NonNull
  public final TextView timestampTextView;

  @NonNull
  public final UserImageView userImage;

  /**
   * Private, and called only from bind after all seven lookups returned non-null, so no field is
   * ever null.
   */
  private MySecondsHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull Group playingViewGroup,
      @NonNull ImageView settingsButton, @NonNull ImageView shareButton,
      @NonNull FragmentContainerView subscriptionButtonFragmentView,
      @NonNull TextView timestampTextView, @NonNull UserImageView userImage) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.playingViewGroup = playingViewGroup;
    this.settingsButton = settingsButton;
    this.shareButton = shareButton;
    this.subscriptionButtonFragmentView = subscriptionButtonFragmentView;
    this.timestampTextView = timestampTextView;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same root that was passed to bind.
    return rootView;
  }

  @NonNull
  public static MySecondsHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is returned detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MySecondsHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout's root and not the parent. The
    // optional attach is done separately below.
    View root = inflater.inflate(R.layout.my_seconds_header_view, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MySecondsHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all seven failed lookups one exit. id is reassigned before each
    // lookup, so after a break it names the view that failed.
    missingId: {
      // Order matters only for reporting: if both close_button and user_image are absent,
      // close_button is the one named, because the first failed lookup breaks immediately.
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.playing_view_group;
      Group playingViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (playingViewGroup == null) {
        break missingId;
      }

      id = R.id.settings_button;
      ImageView settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.subscription_button_fragment_view;
      FragmentContainerView subscriptionButtonFragmentView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionButtonFragmentView == null) {
        break missingId;
      }

      id = R.id.timestamp_text_view;
      TextView timestampTextView = ViewBindings.findChildViewById(rootView, id);
      if (timestampTextView == null) {
        break missingId;
      }

      id = R.id.user_image;
      UserImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here, even
      // though every child lookup succeeded.
      return new MySecondsHeaderViewBinding((ConstraintLayout) rootView, closeButton,
          playingViewGroup, settingsButton, shareButton, subscriptionButtonFragmentView,
          timestampTextView, userImage);
    }
    // For example, if the first five views are found but timestamp_text_view is not, id is
    // R.id.timestamp_text_view. Its full resource name in package:type/entry form ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
