/*
 * Exposes twelve views of a playback-controls layout as public final fields on a binding whose
 * root is a FrameLayout. The fields are text views, images, guidelines and two nested
 * ConstraintLayouts. Both inflate overloads create the view tree and forward its root to bind.
 * bind resolves every child by id in a fixed order and builds the binding only when all twelve are
 * found. Otherwise it throws a NullPointerException carrying the resource name of the first
 * missing id, so callers never receive a partly filled binding.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SecondsMyPlaybackControlsLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addIcon;

  /**
   * The four Guideline fields are ConstraintLayout positioning helpers, but bind still requires
   * them, so removing any guideline from the layout makes binding fail.
   */
  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline recentlyCenterGuideline;

  @NonNull
  public final TextView secondsMyPlaybackControlsNamesText;

  /**
   * These two ConstraintLayout fields are found as descendants of the FrameLayout root, so they
   * are separate objects from the view getRoot returns.
   */
  @NonNull
  public final ConstraintLayout secondsMyPlaybackControlsRecentlyWatchedLayout;

  @NonNull
  public final ImageView secondsMyPlaybackControlsSeeMore;

  @NonNull
  public final ConstraintLayout secondsMyPlaybackControlsShareLayout;

  @NonNull
  public final TextView secondsMyPlaybackControlsTitle;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind, after every reference has been checked as non-null.
   */
  private SecondsMyPlaybackControlsLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView addIcon, @NonNull Guideline centerGuideline,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline recentlyCenterGuideline,
      @NonNull TextView secondsMyPlaybackControlsNamesText,
      @NonNull ConstraintLayout secondsMyPlaybackControlsRecentlyWatchedLayout,
      @NonNull ImageView secondsMyPlaybackControlsSeeMore,
      @NonNull ConstraintLayout secondsMyPlaybackControlsShareLayout,
      @NonNull TextView secondsMyPlaybackControlsTitle, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.addIcon = addIcon;
    this.centerGuideline = centerGuideline;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.recentlyCenterGuideline = recentlyCenterGuideline;
    this.secondsMyPlaybackControlsNamesText = secondsMyPlaybackControlsNamesText;
    this.secondsMyPlaybackControlsRecentlyWatchedLayout = secondsMyPlaybackControlsRecentlyWatchedLayout;
    this.secondsMyPlaybackControlsSeeMore = secondsMyPlaybackControlsSeeMore;
    this.secondsMyPlaybackControlsShareLayout = secondsMyPlaybackControlsShareLayout;
    this.secondsMyPlaybackControlsTitle = secondsMyPlaybackControlsTitle;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsMyPlaybackControlsLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Nothing is attached and no parent layout params apply, so the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsMyPlaybackControlsLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the check below, so when attachToParent is true a null parent
    // fails at addView before bind runs.
    View root = inflater.inflate(R.layout.seconds_my_playback_controls_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsMyPlaybackControlsLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step writes the id it is about to look up into id before searching, so when a break
    // leaves the block, id holds exactly the id that failed. For example, if only see_more is
    // absent, the first seven lookups succeed, id is set to the see_more id, and the message names
    // that resource.
    missingId: {
      id = R.id.add_icon;
      ImageView addIcon = ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      id = R.id.center_guideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      // Lookups run in field order rather than layout order, so the first missing view in this
      // sequence is the one reported, even if others are also absent.
      id = R.id.recently_center_guideline;
      Guideline recentlyCenterGuideline = ViewBindings.findChildViewById(rootView, id);
      if (recentlyCenterGuideline == null) {
        break missingId;
      }

      id = R.id.seconds_my_playback_controls_names_text;
      TextView secondsMyPlaybackControlsNamesText = ViewBindings.findChildViewById(rootView, id);
      if (secondsMyPlaybackControlsNamesText == null) {
        break missingId;
      }

      id = R.id.seconds_my_playback_controls_recently_watched_layout;
      ConstraintLayout secondsMyPlaybackControlsRecentlyWatchedLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondsMyPlaybackControlsRecentlyWatchedLayout == null) {
        break missingId;
      }

      id = R.id.seconds_my_playback_controls_see_more;
      ImageView secondsMyPlaybackControlsSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (secondsMyPlaybackControlsSeeMore == null) {
        break missingId;
      }

      id = R.id.seconds_my_playback_controls_share_layout;
      ConstraintLayout secondsMyPlaybackControlsShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondsMyPlaybackControlsShareLayout == null) {
        break missingId;
      }

      id = R.id.seconds_my_playback_controls_title;
      TextView secondsMyPlaybackControlsTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondsMyPlaybackControlsTitle == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all twelve children are found, so a wrong root
      // type surfaces as ClassCastException rather than as a missing-view error.
      return new SecondsMyPlaybackControlsLayoutBinding((FrameLayout) rootView, addIcon,
          centerGuideline, guidelineEnd, guidelineStart, recentlyCenterGuideline,
          secondsMyPlaybackControlsNamesText, secondsMyPlaybackControlsRecentlyWatchedLayout,
          secondsMyPlaybackControlsSeeMore, secondsMyPlaybackControlsShareLayout,
          secondsMyPlaybackControlsTitle, subtitleText, titleText);
    }
    // getResourceName turns the numeric id into its full package:type/name form, which is the only
    // detail the exception carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
