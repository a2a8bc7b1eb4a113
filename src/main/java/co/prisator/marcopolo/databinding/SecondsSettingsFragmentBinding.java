/*
 * Holds typed, non-null references to the views of the seconds settings fragment layout, a
 * NestedScrollView that contains its own toolbar. The inflate overloads inflate the layout and
 * delegate to bind. bind resolves every child by id in declaration order and either returns a
 * complete binding or throws a NullPointerException naming the first id that is absent. The fields
 * never change after construction.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

/**
 * Implementing ViewBinding lets fragment code hand getRoot() back as its view without depending on
 * the concrete layout.
 */
public final class SecondsSettingsFragmentBinding implements ViewBinding {
  /**
   * The top view of the inflated layout, which getRoot returns. It is the same object as
   * scrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * bind fills each public view field from the child carrying the same id name, and all of them
   * are non-null once an instance exists.
   */
  @NonNull
  public final LinearLayout layoutFeedback;

  @NonNull
  public final LinearLayout layoutPinSeconds;

  @NonNull
  public final LinearLayout layoutPrivacy;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutSecondsFAQ;

  @NonNull
  public final LinearLayout layoutShareLink;

  /**
   * This view is not looked up by id. bind casts the root into this field, so scrollView and
   * getRoot() are one view.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * This field and the next reuse the id names of the activity layout. Android assigns one
   * constant per id name app-wide, so both bindings look these views up under the same R.id
   * values.
   */
  @NonNull
  public final TextView secondsSettingsActivitySubscriberPrivacyButton;

  @NonNull
  public final TextView secondsSettingsActivitySubscriberShareLinkButton;

  @NonNull
  public final SwitchCompat switchAutoSave;

  @NonNull
  public final SwitchCompat switchNotifyWhenFriendRecordedSecond;

  @NonNull
  public final SwitchCompat switchNotifyWhenFriendWatchedSecond;

  @NonNull
  public final SwitchCompat switchShowSecondsHomeFAB;

  @NonNull
  public final TextView textEveryoneCanView;

  /**
   * The toolbar is looked up last, so a missing toolbar is reported only when every earlier child
   * was found.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this constructor, and it passes views already checked for null. That keeps the
   * NonNull fields truthful.
   */
  private SecondsSettingsFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout layoutFeedback, @NonNull LinearLayout layoutPinSeconds,
      @NonNull LinearLayout layoutPrivacy, @NonNull LinearLayout layoutRoot,
      @NonNull LinearLayout layoutSecondsFAQ, @NonNull LinearLayout layoutShareLink,
      @NonNull NestedScrollView scrollView,
      @NonNull TextView secondsSettingsActivitySubscriberPrivacyButton,
      @NonNull TextView secondsSettingsActivitySubscriberShareLinkButton,
      @NonNull SwitchCompat switchAutoSave,
      @NonNull SwitchCompat switchNotifyWhenFriendRecordedSecond,
      @NonNull SwitchCompat switchNotifyWhenFriendWatchedSecond,
      @NonNull SwitchCompat switchShowSecondsHomeFAB, @NonNull TextView textEveryoneCanView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.layoutFeedback = layoutFeedback;
    this.layoutPinSeconds = layoutPinSeconds;
    this.layoutPrivacy = layoutPrivacy;
    this.layoutRoot = layoutRoot;
    this.layoutSecondsFAQ = layoutSecondsFAQ;
    this.layoutShareLink = layoutShareLink;
    this.scrollView = scrollView;
    this.secondsSettingsActivitySubscriberPrivacyButton = secondsSettingsActivitySubscriberPrivacyButton;
    this.secondsSettingsActivitySubscriberShareLinkButton = secondsSettingsActivitySubscriberShareLinkButton;
    this.switchAutoSave = switchAutoSave;
    this.switchNotifyWhenFriendRecordedSecond = switchNotifyWhenFriendRecordedSecond;
    this.switchNotifyWhenFriendWatchedSecond = switchNotifyWhenFriendWatchedSecond;
    this.switchShowSecondsHomeFAB = switchShowSecondsHomeFAB;
    this.textEveryoneCanView = textEveryoneCanView;
    this.toolbar = toolbar;
  }

  /**
   * Returns NestedScrollView rather than View, so scrolling calls need no cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the view detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to LayoutInflater, because with attachToRoot true it would
    // return the parent and bind would receive the wrong view.
    View root = inflater.inflate(R.layout.seconds_settings_fragment, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // When attaching, bind runs after addView, so a failed lookup leaves root already inside
    // parent.
    return bind(root);
  }

  /**
   * rootView must be a NestedScrollView with every id below among its descendants. Otherwise bind
   * throws ClassCastException or the missing-view NullPointerException.
   */
  @NonNull
  public static SecondsSettingsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // A null lookup breaks out of this labeled block to the error code, and id still holds the
    // failing value. Falling through to the return means all lookups succeeded.
    missingId: {
      id = R.id.layoutFeedback;
      LinearLayout layoutFeedback = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedback == null) {
        break missingId;
      }

      id = R.id.layoutPinSeconds;
      LinearLayout layoutPinSeconds = ViewBindings.findChildViewById(rootView, id);
      if (layoutPinSeconds == null) {
        break missingId;
      }

      id = R.id.layoutPrivacy;
      LinearLayout layoutPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivacy == null) {
        break missingId;
      }

      id = R.id.layoutRoot;
      LinearLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.layoutSecondsFAQ;
      LinearLayout layoutSecondsFAQ = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecondsFAQ == null) {
        break missingId;
      }

      id = R.id.layoutShareLink;
      LinearLayout layoutShareLink = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareLink == null) {
        break missingId;
      }

      // The root is obtained by cast, not lookup, so id keeps the previous value. A root of
      // another type fails here with ClassCastException after six successful lookups.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.seconds_settings_activity_subscriber_privacy_button;
      TextView secondsSettingsActivitySubscriberPrivacyButton = ViewBindings.findChildViewById(rootView, id);
      if (secondsSettingsActivitySubscriberPrivacyButton == null) {
        break missingId;
      }

      id = R.id.seconds_settings_activity_subscriber_share_link_button;
      TextView secondsSettingsActivitySubscriberShareLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (secondsSettingsActivitySubscriberShareLinkButton == null) {
        break missingId;
      }

      id = R.id.switchAutoSave;
      SwitchCompat switchAutoSave = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoSave == null) {
        break missingId;
      }

      id = R.id.switchNotifyWhenFriendRecordedSecond;
      SwitchCompat switchNotifyWhenFriendRecordedSecond = ViewBindings.findChildViewById(rootView, id);
      if (switchNotifyWhenFriendRecordedSecond == null) {
        break missingId;
      }

      id = R.id.switchNotifyWhenFriendWatchedSecond;
      SwitchCompat switchNotifyWhenFriendWatchedSecond = ViewBindings.findChildViewById(rootView, id);
      if (switchNotifyWhenFriendWatchedSecond == null) {
        break missingId;
      }

      id = R.id.switchShowSecondsHomeFAB;
      SwitchCompat switchShowSecondsHomeFAB = ViewBindings.findChildViewById(rootView, id);
      if (switchShowSecondsHomeFAB == null) {
        break missingId;
      }

      id = R.id.textEveryoneCanView;
      // Example: in a layout without this text view, the twelve lookups before it succeed and this
      // one returns null. The break skips the toolbar lookup, and the error names
      // textEveryoneCanView.
      TextView textEveryoneCanView = ViewBindings.findChildViewById(rootView, id);
      if (textEveryoneCanView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SecondsSettingsFragmentBinding((NestedScrollView) rootView, layoutFeedback,
          layoutPinSeconds, layoutPrivacy, layoutRoot, layoutSecondsFAQ, layoutShareLink,
          scrollView, secondsSettingsActivitySubscriberPrivacyButton,
          secondsSettingsActivitySubscriberShareLinkButton, switchAutoSave,
          switchNotifyWhenFriendRecordedSecond, switchNotifyWhenFriendWatchedSecond,
          switchShowSecondsHomeFAB, textEveryoneCanView, toolbar);
    }
    // This line is reached only by a break. getResourceName turns the numeric id into its
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches this exception. It surfaces from bind and from both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
