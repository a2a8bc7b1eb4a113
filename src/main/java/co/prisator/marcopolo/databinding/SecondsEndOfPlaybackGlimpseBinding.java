/*
 * Binds the seconds_end_of_playback_glimpse layout into an existing parent rather than a root of
 * its own. inflate requires a non-null parent, lets the inflater add the inflated views to it, and
 * then binds against that parent. bind finds the action button, heading, settings note and user
 * image under the given view and throws a NullPointerException naming the first one missing.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

public final class SecondsEndOfPlaybackGlimpseBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever view was passed to bind, which through inflate is
   * the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button secondsEopActionButton;

  @NonNull
  public final TextView secondsEopHeading;

  @NonNull
  public final TextView secondsEopSettingsNote;

  @NonNull
  public final UserImageView secondsEopUserImage;

  private SecondsEndOfPlaybackGlimpseBinding(@NonNull View rootView,
      @NonNull Button secondsEopActionButton, @NonNull TextView secondsEopHeading,
      @NonNull TextView secondsEopSettingsNote, @NonNull UserImageView secondsEopUserImage) {
    this.rootView = rootView;
    this.secondsEopActionButton = secondsEopActionButton;
    this.secondsEopHeading = secondsEopHeading;
    this.secondsEopSettingsNote = secondsEopSettingsNote;
    this.secondsEopUserImage = secondsEopUserImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only this two-argument form exists, with no attachToParent flag, because the content is always
   * added to parent.
   */
  @NonNull
  public static SecondsEndOfPlaybackGlimpseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches when given a non-null parent, so the inflated views end up
    // inside parent and no separate addView is needed.
    inflater.inflate(R.layout.seconds_end_of_playback_glimpse, parent);
    // Binding against parent, not the inflated result, means getRoot returns the caller's own
    // container.
    return bind(parent);
  }

  @NonNull
  public static SecondsEndOfPlaybackGlimpseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int missingId;
    missingId: {
      Button secondsEopActionButton = ViewBindings.findChildViewById(rootView, R.id.seconds_eop_action_button);
      if (secondsEopActionButton == null) {
        missingId = R.id.seconds_eop_action_button;
        break missingId;
      }
      TextView secondsEopHeading = ViewBindings.findChildViewById(rootView, R.id.seconds_eop_heading);
      if (secondsEopHeading == null) {
        missingId = R.id.seconds_eop_heading;
        break missingId;
      }
      TextView secondsEopSettingsNote = ViewBindings.findChildViewById(rootView, R.id.seconds_eop_settings_note);
      if (secondsEopSettingsNote == null) {
        missingId = R.id.seconds_eop_settings_note;
        break missingId;
      }
      UserImageView secondsEopUserImage = ViewBindings.findChildViewById(rootView, R.id.seconds_eop_user_image);
      if (secondsEopUserImage == null) {
        missingId = R.id.seconds_eop_user_image;
        break missingId;
      }
      // rootView is stored uncast, so any View type is accepted as long as the four children are
      // found under it.
      return new SecondsEndOfPlaybackGlimpseBinding(rootView, secondsEopActionButton,
          secondsEopHeading, secondsEopSettingsNote, secondsEopUserImage);
    }
    String resourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
