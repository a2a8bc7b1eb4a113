/*
 * Connects the views of the conversation_user_info_activity layout to typed fields, so callers use
 * named references instead of repeated id lookups. Control enters through either inflate overload,
 * which inflates the layout and hands its root to bind; bind can also be called directly on a root
 * that was inflated elsewhere. bind looks up 29 child views by id, one at a time, and passes them
 * with the root to the private constructor. If any view is missing, it throws instead of
 * returning, so a binding object only ever exists with every field set.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

/**
 * Holds the root plus one final reference for each of the 29 required children. The constructor is
 * private, so bind is the only way to build an instance, and bind only calls it after every lookup
 * has returned non-null. The fields never change after construction, so the references stay fixed
 * for the binding's lifetime.
 */
public final class ConversationUserInfoActivityBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it typed as ScrollView rather than the
   * View that ViewBinding declares.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * A ConstraintLayout Group: changing its visibility applies to every view it references in the
   * layout, so callers can show or hide that set as one unit. This field type fixes what bind
   * casts the looked-up view to.
   */
  @NonNull
  public final Group conversationUserInfoActivityAddToFamilyPlanLayout;

  /**
   * Typed only as View, so callers get plain View operations such as visibility and click
   * listeners, and no widget-specific methods.
   */
  @NonNull
  public final View conversationUserInfoActivityAddToFamilyPlanPadding;

  @NonNull
  public final TextView conversationUserInfoActivityAddToFamilyPlanText;

  /**
   * A project widget rather than a platform one. The lookup casts to this class, so the view at
   * this id in the layout must be a UserImageView or a subclass, or bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final UserImageView conversationUserInfoActivityAvatar;

  /**
   * Typed as ConstraintLayout, so the element with this id must be one. Callers can therefore use
   * it as a ViewGroup, and not only as a View.
   */
  @NonNull
  public final ConstraintLayout conversationUserInfoActivityContent;

  @NonNull
  public final Group conversationUserInfoActivityDeleteChatLayout;

  @NonNull
  public final View conversationUserInfoActivityDeleteChatPadding;

  @NonNull
  public final TextView conversationUserInfoActivityDeleteChatText;

  @NonNull
  public final View conversationUserInfoActivityFooter;

  @NonNull
  public final Group conversationUserInfoActivityGiveGuestPassLayout;

  @NonNull
  public final View conversationUserInfoActivityGiveGuestPassPadding;

  @NonNull
  public final TextView conversationUserInfoActivityGiveGuestPassText;

  /**
   * Has no Layout suffix, unlike the other Group fields, but it is the same type and is found the
   * same way.
   */
  @NonNull
  public final Group conversationUserInfoActivityMakeAdmin;

  @NonNull
  public final View conversationUserInfoActivityMakeAdminPadding;

  @NonNull
  public final TextView conversationUserInfoActivityMakeAdminText;

  @NonNull
  public final TextView conversationUserInfoActivityName;

  /**
   * An ImageView, so callers can set its drawable directly through this reference.
   */
  @NonNull
  public final ImageView conversationUserInfoActivityRegistered;

  @NonNull
  public final Group conversationUserInfoActivityStartChat;

  @NonNull
  public final View conversationUserInfoActivityStartChatPadding;

  @NonNull
  public final TextView conversationUserInfoActivityStartChatText;

  @NonNull
  public final Group conversationUserInfoActivitySuggestSharecastIdeaLayout;

  @NonNull
  public final View conversationUserInfoActivitySuggestSharecastIdeaPadding;

  @NonNull
  public final TextView conversationUserInfoActivitySuggestSharecastIdeaSubtitle;

  @NonNull
  public final TextView conversationUserInfoActivitySuggestSharecastIdeaText;

  /**
   * Lacks the Activity segment that most other field names carry, but it is looked up from the
   * same root as all the others.
   */
  @NonNull
  public final TextView conversationUserInfoSubscriptionBadge;

  @NonNull
  public final TextView conversationUserInfoUnregisteredMsg;

  /**
   * Like the other fields, this is required: a layout variant without it makes bind throw, even if
   * a screen never uses this view.
   */
  @NonNull
  public final TextView deletedAccountBadge;

  /**
   * Another Group, which lets a caller change the visibility of every view it references in a
   * single call.
   */
  @NonNull
  public final Group deletedAccountGroup;

  @NonNull
  public final View deletedAccountOverlay;

  /**
   * Argument order must match the call in bind exactly. Many parameters share a type (Group, View,
   * TextView), so swapping two of the same type would still compile but would store each view in
   * the other's field.
   */
  private ConversationUserInfoActivityBinding(@NonNull ScrollView rootView,
      @NonNull Group conversationUserInfoActivityAddToFamilyPlanLayout,
      @NonNull View conversationUserInfoActivityAddToFamilyPlanPadding,
      @NonNull TextView conversationUserInfoActivityAddToFamilyPlanText,
      @NonNull UserImageView conversationUserInfoActivityAvatar,
      @NonNull ConstraintLayout conversationUserInfoActivityContent,
      @NonNull Group conversationUserInfoActivityDeleteChatLayout,
      @NonNull View conversationUserInfoActivityDeleteChatPadding,
      @NonNull TextView conversationUserInfoActivityDeleteChatText,
      @NonNull View conversationUserInfoActivityFooter,
      @NonNull Group conversationUserInfoActivityGiveGuestPassLayout,
      @NonNull View conversationUserInfoActivityGiveGuestPassPadding,
      @NonNull TextView conversationUserInfoActivityGiveGuestPassText,
      @NonNull Group conversationUserInfoActivityMakeAdmin,
      @NonNull View conversationUserInfoActivityMakeAdminPadding,
      @NonNull TextView conversationUserInfoActivityMakeAdminText,
      @NonNull TextView conversationUserInfoActivityName,
      @NonNull ImageView conversationUserInfoActivityRegistered,
      @NonNull Group conversationUserInfoActivityStartChat,
      @NonNull View conversationUserInfoActivityStartChatPadding,
      @NonNull TextView conversationUserInfoActivityStartChatText,
      @NonNull Group conversationUserInfoActivitySuggestSharecastIdeaLayout,
      @NonNull View conversationUserInfoActivitySuggestSharecastIdeaPadding,
      @NonNull TextView conversationUserInfoActivitySuggestSharecastIdeaSubtitle,
      @NonNull TextView conversationUserInfoActivitySuggestSharecastIdeaText,
      @NonNull TextView conversationUserInfoSubscriptionBadge,
      @NonNull TextView conversationUserInfoUnregisteredMsg, @NonNull TextView deletedAccountBadge,
      @NonNull Group deletedAccountGroup, @NonNull View deletedAccountOverlay) {
    // Only assigns values. No null checks are made here, because bind has already checked each
    // view before making this call.
    this.rootView = rootView;
    this.conversationUserInfoActivityAddToFamilyPlanLayout = conversationUserInfoActivityAddToFamilyPlanLayout;
    this.conversationUserInfoActivityAddToFamilyPlanPadding = conversationUserInfoActivityAddToFamilyPlanPadding;
    this.conversationUserInfoActivityAddToFamilyPlanText = conversationUserInfoActivityAddToFamilyPlanText;
    this.conversationUserInfoActivityAvatar = conversationUserInfoActivityAvatar;
    this.conversationUserInfoActivityContent = conversationUserInfoActivityContent;
    this.conversationUserInfoActivityDeleteChatLayout = conversationUserInfoActivityDeleteChatLayout;
    this.conversationUserInfoActivityDeleteChatPadding = conversationUserInfoActivityDeleteChatPadding;
    this.conversationUserInfoActivityDeleteChatText = conversationUserInfoActivityDeleteChatText;
    this.conversationUserInfoActivityFooter = conversationUserInfoActivityFooter;
    this.conversationUserInfoActivityGiveGuestPassLayout = conversationUserInfoActivityGiveGuestPassLayout;
    this.conversationUserInfoActivityGiveGuestPassPadding = conversationUserInfoActivityGiveGuestPassPadding;
    this.conversationUserInfoActivityGiveGuestPassText = conversationUserInfoActivityGiveGuestPassText;
    this.conversationUserInfoActivityMakeAdmin = conversationUserInfoActivityMakeAdmin;
    this.conversationUserInfoActivityMakeAdminPadding = conversationUserInfoActivityMakeAdminPadding;
    this.conversationUserInfoActivityMakeAdminText = conversationUserInfoActivityMakeAdminText;
    this.conversationUserInfoActivityName = conversationUserInfoActivityName;
    this.conversationUserInfoActivityRegistered = conversationUserInfoActivityRegistered;
    this.conversationUserInfoActivityStartChat = conversationUserInfoActivityStartChat;
    this.conversationUserInfoActivityStartChatPadding = conversationUserInfoActivityStartChatPadding;
    this.conversationUserInfoActivityStartChatText = conversationUserInfoActivityStartChatText;
    this.conversationUserInfoActivitySuggestSharecastIdeaLayout = conversationUserInfoActivitySuggestSharecastIdeaLayout;
    this.conversationUserInfoActivitySuggestSharecastIdeaPadding = conversationUserInfoActivitySuggestSharecastIdeaPadding;
    this.conversationUserInfoActivitySuggestSharecastIdeaSubtitle = conversationUserInfoActivitySuggestSharecastIdeaSubtitle;
    this.conversationUserInfoActivitySuggestSharecastIdeaText = conversationUserInfoActivitySuggestSharecastIdeaText;
    this.conversationUserInfoSubscriptionBadge = conversationUserInfoSubscriptionBadge;
    this.conversationUserInfoUnregisteredMsg = conversationUserInfoUnregisteredMsg;
    this.deletedAccountBadge = deletedAccountBadge;
    this.deletedAccountGroup = deletedAccountGroup;
    this.deletedAccountOverlay = deletedAccountOverlay;
  }

  /**
   * Returns the same ScrollView every time. The covariant return type lets callers use it as a
   * ScrollView without a cast, for example to pass it to setContentView.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, so the inflated root gets no layout params from a parent
   * container. This suits a root that becomes an activity's whole content view.
   */
  @NonNull
  public static ConversationUserInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent needs a non-null parent: with a null parent and true, parent.addView throws a
   * NullPointerException after the layout has already been inflated.
   */
  @NonNull
  public static ConversationUserInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when attaching is requested. A non-null parent still supplies
    // layout params to the root, and the attach is done separately so that bind receives the
    // layout root itself.
    View root = inflater.inflate(R.layout.conversation_user_info_activity, parent, false);
    if (attachToParent) {
      // Runs after inflating but before binding, so if a lookup in bind then throws, the root has
      // already been added to the parent.
      parent.addView(root);
    }
    // Binding after the optional attach makes no difference to the lookups, because they search
    // beneath root and not through the parent.
    return bind(root);
  }

  /**
   * Accepts any view, not only one from the inflate methods, so it can bind a root that a fragment
   * or adapter inflated. The lookups run in a fixed order, so when more than one view is missing,
   * the exception names only the first in this order.
   */
  @NonNull
  public static ConversationUserInfoActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    // The labeled block gives a single exit for failure: each break skips the return and lands on
    // the error path below, with id still holding the id that was just tried.
    missingId: {
      // Example: if this first lookup returns null, id keeps this value, control breaks out at
      // once, and the remaining 28 lookups never run.
      id = R.id.conversation_user_info_activity_add_to_family_plan_layout;
      // The assignment target sets the generic type that findChildViewById returns. If a view has
      // the right id but the wrong class, the inserted cast throws a ClassCastException rather
      // than a missing-view error.
      Group conversationUserInfoActivityAddToFamilyPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (conversationUserInfoActivityAddToFamilyPlanLayout == null) {
        break missingId;
      }

      id = R.id.conversation_user_info_activity_add_to_family_plan_padding;
      View conversationUserInfoActivityAddToFamilyPlanPadding = ViewBindings.findChildViewById(rootView, id);
      if (conversationUserInfoActivityAddToFamilyPlanPadding == null) {
        break missingId;
      }

      id = R.id.conversation_user_info_activity_add_to_family_plan_text;
      TextView conversationUserInfoActivityAddToFamilyPlanText = ViewBindings.findChildViewById(rootView, id);
      if (conversationUserInfoActivityAddToFamilyPlanText == null) {
        break missingId;
      }

      id = R.id.conversation_user_info_activity_avatar;
      // The cast here is to the project's UserImageView, so the layout must use that class at this
      // id.
      UserImageView conversationUserInfoActivityAvatar = ViewBindings.findChildViewById(rootView, id);
      if (conversationUserInfoActivityAvatar == null) {
        break missingId;
      }

      id = R.id.conversation_user_info_activity_content;
      // A null result only means no view with this id was found below the root. A view of the
      // wrong class with this id fails through the cast instead.
      ConstraintLayout conversationUserInfoActivityContent = ViewBindings.findChildViewById(rootView, id);
      if (conversationUserInfoActivityContent == null) {
        break missingId;
      }

      id = R.id.conversation_user_info_activity_delete_chat_layout;
      Group conversationUserInfoActivityDeleteChatLayout = ViewBindings.findChildViewById(rootView, id);
      if (conversationUserInfoActivityDeleteChatLayout == null) {
        break missingId;
      }

      id = R.id.conversation_user_info_activity_delete_chat_padding;
      View conversationUserInfoActivityDeleteChatPadding = ViewBindings.findChildViewById(rootView, id);
      if (conversationUserInfoActivityDeleteChatPadding == null) {
        break missingId;
      }

      id = R.id.conversation_user_info_activity_delete_chat_text;
      TextView conversationUserInfoActivityDeleteChatText = ViewBindings.findChildViewById(rootView, id);
      if (conversationUserInfoActivityDeleteChatText == null) {
        break missingId;
      }

      id = R.id.conversation_user_info_activity_footer;
      View conversationUserInfoActivityFooter = ViewBindings.findChildViewById(rootView, id);
      if (conversationUserInfoActivityFooter == null) {
        break missingId;
      }

      id = R.id.conversation_user_info_activity_give_guest_pass_layout;
      Group conversationUserInfoActivityGiveGuestPassLayout = ViewBindings.findChildViewById(rootView, id);
      if (conversationUserInfoActivityGiveGuestPassLayout == null) {
        break missingId;
      }

      id = R.id.conversation_user_info_activity_give_guest_pass_padding;
      View conversationUserInfoActivityGiveGuestPassPadding = ViewBindings.findChildViewById(rootView, id);
      if (conversationUserInfoActivityGiveGuestPassPadding == null) {
        break missingId;
      }

      id = R.id.conversation_user_info_activity_give_guest_pass_text;
      TextView conversationUserInfoActivityGiveGuestPassText = ViewBindings.findChildViewById(rootView, id);
      if (conversationUserInfoActivityGiveGuestPassText == null) {
        break missingId;
      }

      id = R.id.conversation_user_info_activity_make_admin;
      Group conversationUserInfoActivityMakeAdmin = ViewBindings.findChildViewById(rootView, id);
      if (conversationUserInfoActivityMakeAdmin == null) {
        break missingId;
      }

      id = R.id.conversation_user_info_activity_make_admin_padding;
      View conversationUserInfoActivityMakeAdminPadding = ViewBindings.findChildViewById(rootView, id);
      if (conversationUserInfoActivityMakeAdminPadding == null) {
        break missingId;
      }

      id = R.id.conversation_user_info_activity_make_admin_text;
      TextView conversationUserInfoActivityMakeAdminText = ViewBindings.findChildViewById(rootView, id);
      if (conversationUserInfoActivityMakeAdminText == null) {
        break missingId;
      }

      id = R.id.conversation_user_info_activity_name;
      TextView conversationUserInfoActivityName = ViewBindings.findChildViewById(rootView, id);
      if (conversationUserInfoActivityName == null) {
        break missingId;
      }

      id = R.id.conversation_user_info_activity_registered;
      // As with the other lookups, an ImageView subclass at this id also passes the cast.
      ImageView conversationUserInfoActivityRegistered = ViewBindings.findChildViewById(rootView, id);
      if (conversationUserInfoActivityRegistered == null) {
        break missingId;
      }

      id = R.id.conversation_user_info_activity_start_chat;
      Group conversationUserInfoActivityStartChat = ViewBindings.findChildViewById(rootView, id);
      if (conversationUserInfoActivityStartChat == null) {
        break missingId;
      }

      id = R.id.conversation_user_info_activity_start_chat_padding;
      View conversationUserInfoActivityStartChatPadding = ViewBindings.findChildViewById(rootView, id);
      if (conversationUserInfoActivityStartChatPadding == null) {
        break missingId;
      }

      id = R.id.conversation_user_info_activity_start_chat_text;
      TextView conversationUserInfoActivityStartChatText = ViewBindings.findChildViewById(rootView, id);
      if (conversationUserInfoActivityStartChatText == null) {
        break missingId;
      }

      id = R.id.conversation_user_info_activity_suggest_sharecast_idea_layout;
      Group conversationUserInfoActivitySuggestSharecastIdeaLayout = ViewBindings.findChildViewById(rootView, id);
      if (conversationUserInfoActivitySuggestSharecastIdeaLayout == null) {
        break missingId;
      }

      id = R.id.conversation_user_info_activity_suggest_sharecast_idea_padding;
      View conversationUserInfoActivitySuggestSharecastIdeaPadding = ViewBindings.findChildViewById(rootView, id);
      if (conversationUserInfoActivitySuggestSharecastIdeaPadding == null) {
        break missingId;
      }

      id = R.id.conversation_user_info_activity_suggest_sharecast_idea_subtitle;
      TextView conversationUserInfoActivitySuggestSharecastIdeaSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (conversationUserInfoActivitySuggestSharecastIdeaSubtitle == null) {
        break missingId;
      }

      id = R.id.conversation_user_info_activity_suggest_sharecast_idea_text;
      TextView conversationUserInfoActivitySuggestSharecastIdeaText = ViewBindings.findChildViewById(rootView, id);
      if (conversationUserInfoActivitySuggestSharecastIdeaText == null) {
        break missingId;
      }

      id = R.id.conversation_user_info_subscription_badge;
      TextView conversationUserInfoSubscriptionBadge = ViewBindings.findChildViewById(rootView, id);
      if (conversationUserInfoSubscriptionBadge == null) {
        break missingId;
      }

      id = R.id.conversation_user_info_unregistered_msg;
      TextView conversationUserInfoUnregisteredMsg = ViewBindings.findChildViewById(rootView, id);
      if (conversationUserInfoUnregisteredMsg == null) {
        break missingId;
      }

      id = R.id.deleted_account_badge;
      TextView deletedAccountBadge = ViewBindings.findChildViewById(rootView, id);
      if (deletedAccountBadge == null) {
        break missingId;
      }

      id = R.id.deleted_account_group;
      Group deletedAccountGroup = ViewBindings.findChildViewById(rootView, id);
      if (deletedAccountGroup == null) {
        break missingId;
      }

      // This is the last of the 29 lookups. Reaching the return below means every view was found,
      // so none of the constructor arguments is null.
      id = R.id.deleted_account_overlay;
      View deletedAccountOverlay = ViewBindings.findChildViewById(rootView, id);
      if (deletedAccountOverlay == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after every child lookup has succeeded. If the
      // layout's root is some other type, the result is a ClassCastException, not the missing-view
      // message.
      return new ConversationUserInfoActivityBinding((ScrollView) rootView,
          conversationUserInfoActivityAddToFamilyPlanLayout,
          conversationUserInfoActivityAddToFamilyPlanPadding,
          conversationUserInfoActivityAddToFamilyPlanText, conversationUserInfoActivityAvatar,
          conversationUserInfoActivityContent, conversationUserInfoActivityDeleteChatLayout,
          conversationUserInfoActivityDeleteChatPadding,
          conversationUserInfoActivityDeleteChatText, conversationUserInfoActivityFooter,
          conversationUserInfoActivityGiveGuestPassLayout,
          conversationUserInfoActivityGiveGuestPassPadding,
          conversationUserInfoActivityGiveGuestPassText, conversationUserInfoActivityMakeAdmin,
          conversationUserInfoActivityMakeAdminPadding, conversationUserInfoActivityMakeAdminText,
          conversationUserInfoActivityName, conversationUserInfoActivityRegistered,
          conversationUserInfoActivityStartChat, conversationUserInfoActivityStartChatPadding,
          conversationUserInfoActivityStartChatText,
          conversationUserInfoActivitySuggestSharecastIdeaLayout,
          conversationUserInfoActivitySuggestSharecastIdeaPadding,
          conversationUserInfoActivitySuggestSharecastIdeaSubtitle,
          conversationUserInfoActivitySuggestSharecastIdeaText,
          conversationUserInfoSubscriptionBadge, conversationUserInfoUnregisteredMsg,
          deletedAccountBadge, deletedAccountGroup, deletedAccountOverlay);
    }
    // getResourceName turns the numeric id back into its full resource name, in package:type/entry
    // form, so the message says which view is missing rather than giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as a thrown exception, never as a null return or a partly filled
    // binding. Callers can therefore rely on the annotated @NonNull result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
