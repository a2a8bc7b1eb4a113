/*
 * Binds the views of the conversation_fragment_header_view layout to typed final fields, so
 * callers reach each one without repeated lookups. Both inflate overloads build the layout and
 * pass its root to bind. bind resolves 22 child ids in a fixed order and, only when all of them
 * are found, hands them with the root to the private constructor. The fields are set once there
 * and never change, and the binding keeps no other state. A single absent view stops binding with
 * a NullPointerException naming that id, so a partly filled binding is never returned.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.enthusiast.LiveTextInputView;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private.
 */
public final class ConversationFragmentHeaderViewBinding implements ViewBinding {
  /**
   * Holds the exact view passed to bind, cast to RelativeLayout, and is exposed only through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Its declared type is a project widget class, so the view under its id must be that class, or
   * bind fails with ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final LiveTextInputView conversationFragmentLiveTextInputView;

  @NonNull
  public final TextView conversationFragmentPresenceAvatarOverflowCount;

  @NonNull
  public final UserImageView conversationFragmentPresenceAvatarOverflowImg;

  /**
   * One of six ImageButton fields; since they share a type, only the id each was looked up under
   * tells them apart.
   */
  @NonNull
  public final ImageButton fragmentConversationAudioRoute;

  @NonNull
  public final ImageButton fragmentConversationBroadcastHelp;

  @NonNull
  public final TextView fragmentConversationConnectivityNotificationText;

  @NonNull
  public final LinearLayout fragmentConversationGroupNotification;

  @NonNull
  public final ImageButton fragmentConversationGroupNotificationDismissButton;

  @NonNull
  public final TextView fragmentConversationGroupNotificationText;

  @NonNull
  public final LinearLayout fragmentConversationHeaderOptions;

  @NonNull
  public final ImageButton fragmentConversationHomeButton;

  @NonNull
  public final ImageButton fragmentConversationPlayerCloseButton;

  @NonNull
  public final RelativeLayout fragmentConversationPresenceAvatarOverflow;

  @NonNull
  public final LinearLayout fragmentConversationPresenceAvatars;

  @NonNull
  public final TextView fragmentConversationPresenceText;

  @NonNull
  public final ImageButton fragmentConversationScratchpadBtn;

  @NonNull
  public final RelativeLayout fragmentConversationTitleLayout;

  @NonNull
  public final LinearLayout fragmentConversationTitleName;

  @NonNull
  public final TextView fragmentConversationTitleText;

  @NonNull
  public final RelativeLayout fragmentConversationTopLayout;

  @NonNull
  public final ImageView fragmentConversationUnviewed;

  @NonNull
  public final RelativeLayout headerTooltipContainer;

  /**
   * Stores the references without any checks. bind supplies them in parameter order, and six
   * parameters are ImageButton and five are TextView, so swapping two of the same type would still
   * compile while binding the wrong views.
   */
  private ConversationFragmentHeaderViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LiveTextInputView conversationFragmentLiveTextInputView,
      @NonNull TextView conversationFragmentPresenceAvatarOverflowCount,
      @NonNull UserImageView conversationFragmentPresenceAvatarOverflowImg,
      @NonNull ImageButton fragmentConversationAudioRoute,
      @NonNull ImageButton fragmentConversationBroadcastHelp,
      @NonNull TextView fragmentConversationConnectivityNotificationText,
      @NonNull LinearLayout fragmentConversationGroupNotification,
      @NonNull ImageButton fragmentConversationGroupNotificationDismissButton,
      @NonNull TextView fragmentConversationGroupNotificationText,
      @NonNull LinearLayout fragmentConversationHeaderOptions,
      @NonNull ImageButton fragmentConversationHomeButton,
      @NonNull ImageButton fragmentConversationPlayerCloseButton,
      @NonNull RelativeLayout fragmentConversationPresenceAvatarOverflow,
      @NonNull LinearLayout fragmentConversationPresenceAvatars,
      @NonNull TextView fragmentConversationPresenceText,
      @NonNull ImageButton fragmentConversationScratchpadBtn,
      @NonNull RelativeLayout fragmentConversationTitleLayout,
      @NonNull LinearLayout fragmentConversationTitleName,
      @NonNull TextView fragmentConversationTitleText,
      @NonNull RelativeLayout fragmentConversationTopLayout,
      @NonNull ImageView fragmentConversationUnviewed,
      @NonNull RelativeLayout headerTooltipContainer) {
    // Each assignment stores a reference, so the binding and the view tree share the same view
    // objects, and changes made through a field act on the displayed views.
    this.rootView = rootView;
    this.conversationFragmentLiveTextInputView = conversationFragmentLiveTextInputView;
    this.conversationFragmentPresenceAvatarOverflowCount = conversationFragmentPresenceAvatarOverflowCount;
    this.conversationFragmentPresenceAvatarOverflowImg = conversationFragmentPresenceAvatarOverflowImg;
    this.fragmentConversationAudioRoute = fragmentConversationAudioRoute;
    this.fragmentConversationBroadcastHelp = fragmentConversationBroadcastHelp;
    this.fragmentConversationConnectivityNotificationText = fragmentConversationConnectivityNotificationText;
    this.fragmentConversationGroupNotification = fragmentConversationGroupNotification;
    this.fragmentConversationGroupNotificationDismissButton = fragmentConversationGroupNotificationDismissButton;
    this.fragmentConversationGroupNotificationText = fragmentConversationGroupNotificationText;
    this.fragmentConversationHeaderOptions = fragmentConversationHeaderOptions;
    this.fragmentConversationHomeButton = fragmentConversationHomeButton;
    this.fragmentConversationPlayerCloseButton = fragmentConversationPlayerCloseButton;
    this.fragmentConversationPresenceAvatarOverflow = fragmentConversationPresenceAvatarOverflow;
    this.fragmentConversationPresenceAvatars = fragmentConversationPresenceAvatars;
    this.fragmentConversationPresenceText = fragmentConversationPresenceText;
    this.fragmentConversationScratchpadBtn = fragmentConversationScratchpadBtn;
    this.fragmentConversationTitleLayout = fragmentConversationTitleLayout;
    this.fragmentConversationTitleName = fragmentConversationTitleName;
    this.fragmentConversationTitleText = fragmentConversationTitleText;
    this.fragmentConversationTopLayout = fragmentConversationTopLayout;
    this.fragmentConversationUnviewed = fragmentConversationUnviewed;
    this.headerTooltipContainer = headerTooltipContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view bind received, not any parent it was later added to.
    return rootView;
  }

  @NonNull
  public static ConversationFragmentHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a parent and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationFragmentHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand because inflating with attach set to true returns the parent instead of the
    // layout root, and bind must receive the layout root.
    View root = inflater.inflate(R.layout.conversation_fragment_header_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationFragmentHeaderViewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after the block can still read the last id
    // that was tried.
    int id;
    // Each failed lookup breaks out of this block, and the block otherwise ends with a return, so
    // the lines after it run only when a view is missing.
    missingId: {
      // Setting id before each lookup keeps it equal to the view being searched for at the moment
      // of a break. For example, if fragment_conversation_audio_route is absent, the first three
      // lookups succeed, id then holds R.id.fragment_conversation_audio_route, and the lookup
      // returns null. The break then leaves with that id, and the eighteen later ids are never
      // checked.
      id = R.id.conversation_fragment_live_text_input_view;
      // The lookup searches below rootView and returns its result as the variable's type. A null
      // result means the id was not found, while a view of another class fails at this assignment.
      LiveTextInputView conversationFragmentLiveTextInputView = ViewBindings.findChildViewById(rootView, id);
      if (conversationFragmentLiveTextInputView == null) {
        break missingId;
      }

      // The order of these lookups decides which id the message names when several views are
      // missing at once: only the first absent one in this sequence is reported.
      id = R.id.conversation_fragment_presence_avatar_overflow_count;
      TextView conversationFragmentPresenceAvatarOverflowCount = ViewBindings.findChildViewById(rootView, id);
      if (conversationFragmentPresenceAvatarOverflowCount == null) {
        break missingId;
      }

      id = R.id.conversation_fragment_presence_avatar_overflow_img;
      UserImageView conversationFragmentPresenceAvatarOverflowImg = ViewBindings.findChildViewById(rootView, id);
      if (conversationFragmentPresenceAvatarOverflowImg == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_audio_route;
      ImageButton fragmentConversationAudioRoute = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationAudioRoute == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_broadcast_help;
      ImageButton fragmentConversationBroadcastHelp = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationBroadcastHelp == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_connectivity_notification_text;
      TextView fragmentConversationConnectivityNotificationText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationConnectivityNotificationText == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_group_notification;
      LinearLayout fragmentConversationGroupNotification = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationGroupNotification == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_group_notification_dismiss_button;
      ImageButton fragmentConversationGroupNotificationDismissButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationGroupNotificationDismissButton == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_group_notification_text;
      TextView fragmentConversationGroupNotificationText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationGroupNotificationText == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_header_options;
      LinearLayout fragmentConversationHeaderOptions = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationHeaderOptions == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_home_button;
      ImageButton fragmentConversationHomeButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationHomeButton == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_player_close_button;
      ImageButton fragmentConversationPlayerCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationPlayerCloseButton == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_presence_avatar_overflow;
      RelativeLayout fragmentConversationPresenceAvatarOverflow = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationPresenceAvatarOverflow == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_presence_avatars;
      LinearLayout fragmentConversationPresenceAvatars = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationPresenceAvatars == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_presence_text;
      TextView fragmentConversationPresenceText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationPresenceText == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_scratchpad_btn;
      ImageButton fragmentConversationScratchpadBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationScratchpadBtn == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_title_layout;
      RelativeLayout fragmentConversationTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationTitleLayout == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_title_name;
      LinearLayout fragmentConversationTitleName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationTitleName == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_title_text;
      TextView fragmentConversationTitleText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationTitleText == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_top_layout;
      RelativeLayout fragmentConversationTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationTopLayout == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_unviewed;
      ImageView fragmentConversationUnviewed = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationUnviewed == null) {
        break missingId;
      }

      // Last of the 22 lookups. A layout lacking only this view still fails, after every earlier
      // view was found.
      id = R.id.header_tooltip_container;
      RelativeLayout headerTooltipContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerTooltipContainer == null) {
        break missingId;
      }

      // Reached only once all 22 lookups succeed. The root itself is cast to RelativeLayout here,
      // so a layout with a different root type throws ClassCastException at this point rather than
      // earlier.
      return new ConversationFragmentHeaderViewBinding((RelativeLayout) rootView, conversationFragmentLiveTextInputView, conversationFragmentPresenceAvatarOverflowCount, conversationFragmentPresenceAvatarOverflowImg, fragmentConversationAudioRoute, fragmentConversationBroadcastHelp, fragmentConversationConnectivityNotificationText, fragmentConversationGroupNotification, fragmentConversationGroupNotificationDismissButton, fragmentConversationGroupNotificationText, fragmentConversationHeaderOptions, fragmentConversationHomeButton, fragmentConversationPlayerCloseButton, fragmentConversationPresenceAvatarOverflow, fragmentConversationPresenceAvatars, fragmentConversationPresenceText, fragmentConversationScratchpadBtn, fragmentConversationTitleLayout, fragmentConversationTitleName, fragmentConversationTitleText, fragmentConversationTopLayout, fragmentConversationUnviewed, headerTooltipContainer);
    }
    // Turns the numeric id left by the break into its resource name, in package:type/entry form,
    // so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding never returns null or a partial object; the caller gets this exception instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
