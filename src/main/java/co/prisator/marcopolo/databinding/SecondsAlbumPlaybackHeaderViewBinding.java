/*
 * Wraps the seconds_album_playback_header_view layout. bind finds six required children under a
 * ConstraintLayout root in a fixed order, then either stores them in final fields or throws naming
 * the first ID it could not find. The inflate overloads only create the root and delegate to bind,
 * which the playback fragment binding also calls for its header_view include.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

public final class SecondsAlbumPlaybackHeaderViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ImageView optionsButton;

  @NonNull
  public final TextView timestampTextView;

  /**
   * A ConstraintLayout Group draws nothing; setting its visibility applies to every view it
   * references, and those views are listed in the layout rather than here.
   */
  @NonNull
  public final Group userAndTimestampVisibilityGroup;

  @NonNull
  public final UserImageView userImage;

  private SecondsAlbumPlaybackHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView nameTextView,
      @NonNull ImageView optionsButton, @NonNull TextView timestampTextView,
      @NonNull Group userAndTimestampVisibilityGroup, @NonNull UserImageView userImage) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.nameTextView = nameTextView;
    this.optionsButton = optionsButton;
    this.timestampTextView = timestampTextView;
    this.userAndTimestampVisibilityGroup = userAndTimestampVisibilityGroup;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsAlbumPlaybackHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsAlbumPlaybackHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, attaches only when asked, then binds the layout's own root; a
    // true flag with a null parent throws from addView.
    View root = inflater.inflate(R.layout.seconds_album_playback_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsAlbumPlaybackHeaderViewBinding bind(@NonNull View rootView) {
    // Reports the first required view that is missing.
    int id;
    // Lookup order decides which ID is reported when several are absent. With both options_button
    // and user_image missing, the break happens at options_button, so only that ID appears in the
    // message.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.options_button;
      ImageView optionsButton = ViewBindings.findChildViewById(rootView, id);
      if (optionsButton == null) {
        break missingId;
      }

      id = R.id.timestamp_text_view;
      TextView timestampTextView = ViewBindings.findChildViewById(rootView, id);
      if (timestampTextView == null) {
        break missingId;
      }

      id = R.id.user_and_timestamp_visibility_group;
      Group userAndTimestampVisibilityGroup = ViewBindings.findChildViewById(rootView, id);
      if (userAndTimestampVisibilityGroup == null) {
        break missingId;
      }

      id = R.id.user_image;
      UserImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException rather than with
      // the missing-view message.
      return new SecondsAlbumPlaybackHeaderViewBinding((ConstraintLayout) rootView, closeButton,
          nameTextView, optionsButton, timestampTextView, userAndTimestampVisibilityGroup,
          userImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
