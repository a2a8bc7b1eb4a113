/*
 * Binds the views of the R.layout.chat_info_activity layout to typed final fields, so callers
 * reach each child without doing their own lookups. Control enters through inflate, which builds
 * the view tree and hands its root to bind, or goes straight to bind when a tree already exists.
 * bind looks up thirty child IDs in a fixed order and stops at the first one that is absent,
 * throwing with that ID's resource name; otherwise it passes every view to the constructor. Once
 * built, an instance only holds references and never looks views up again, so later changes to the
 * tree are not reflected in its fields.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

/**
 * Each instance is tied to one inflated tree, and its fields are final, so a new tree needs a new
 * binding from inflate or bind.
 */
public final class ChatInfoActivityBinding implements ViewBinding {
    /**
     * The layout's root, cast to ScrollView in bind; getRoot returns this same object.
     */
    @NonNull
    public final ScrollView rootView;

    /**
     * A ConstraintLayout Group; the views it references are set in the layout, not here, and the
     * binding only stores the Group.
     */
    @NonNull
    public final Group chatInfoActivityAddToFamilyPlanLayout;

    /**
     * Looked up only as a plain View, so any widget type with this ID satisfies the binding.
     */
    @NonNull
    public final View chatInfoActivityAddToFamilyPlanPadding;

    @NonNull
    public final TextView chatInfoActivityAddToFamilyPlanText;

    /**
     * Typed as UserImageView; if the layout puts another view type under this ID, bind fails with
     * a ClassCastException rather than the missing-ID error.
     */
    @NonNull
    public final UserImageView chatInfoActivityAvatar;

    @NonNull
    public final FrameLayout chatInfoActivityAvatarContainer;

    @NonNull
    public final ConstraintLayout chatInfoActivityContent;

    @NonNull
    public final Group chatInfoActivityDeleteChatLayout;

    @NonNull
    public final View chatInfoActivityDeleteChatPadding;

    @NonNull
    public final TextView chatInfoActivityDeleteChatText;

    @NonNull
    public final View chatInfoActivityFooter;

    @NonNull
    public final Group chatInfoActivityGiveGuestPassLayout;

    @NonNull
    public final View chatInfoActivityGiveGuestPassPadding;

    @NonNull
    public final TextView chatInfoActivityGiveGuestPassText;

    @NonNull
    public final Group chatInfoActivityMakeAdmin;

    @NonNull
    public final View chatInfoActivityMakeAdminPadding;

    @NonNull
    public final TextView chatInfoActivityMakeAdminText;

    @NonNull
    public final TextView chatInfoActivityName;

    @NonNull
    public final Group chatInfoActivitySendLink;

    @NonNull
    public final TextView chatInfoActivitySendLinkText;

    @NonNull
    public final View chatInfoActivitySendLinkTextPadding;

    @NonNull
    public final Group chatInfoActivityShareLink;

    @NonNull
    public final View chatInfoActivityShareLinkPadding;

    @NonNull
    public final TextView chatInfoActivityShareLinkText;

    @NonNull
    public final Group chatInfoActivityStartChat;

    @NonNull
    public final View chatInfoActivityStartChatPadding;

    @NonNull
    public final TextView chatInfoActivityStartChatText;

    /**
     * Named outside the chatInfoActivity prefix, like the next three fields, but found and
     * required the same way.
     */
    @NonNull
    public final Group chatInfoPlusBadge;

    @NonNull
    public final ImageView chatInfoPlusBadgeImage;

    @NonNull
    public final TextView chatInfoPlusBadgeText;

    @NonNull
    public final TextView chatInfoUnregisteredMsg;

    /**
     * Stores the references as given and checks nothing, since the NonNull annotations are not
     * enforced at run time; callers other than bind must pass real views themselves.
     */
    public ChatInfoActivityBinding(@NonNull ScrollView rootView,
            @NonNull Group chatInfoActivityAddToFamilyPlanLayout,
            @NonNull View chatInfoActivityAddToFamilyPlanPadding,
            @NonNull TextView chatInfoActivityAddToFamilyPlanText,
            @NonNull UserImageView chatInfoActivityAvatar,
            @NonNull FrameLayout chatInfoActivityAvatarContainer,
            @NonNull ConstraintLayout chatInfoActivityContent,
            @NonNull Group chatInfoActivityDeleteChatLayout,
            @NonNull View chatInfoActivityDeleteChatPadding,
            @NonNull TextView chatInfoActivityDeleteChatText,
            @NonNull View chatInfoActivityFooter,
            @NonNull Group chatInfoActivityGiveGuestPassLayout,
            @NonNull View chatInfoActivityGiveGuestPassPadding,
            @NonNull TextView chatInfoActivityGiveGuestPassText,
            @NonNull Group chatInfoActivityMakeAdmin, @NonNull View chatInfoActivityMakeAdminPadding,
            @NonNull TextView chatInfoActivityMakeAdminText,
            @NonNull TextView chatInfoActivityName, @NonNull Group chatInfoActivitySendLink,
            @NonNull TextView chatInfoActivitySendLinkText,
            @NonNull View chatInfoActivitySendLinkTextPadding,
            @NonNull Group chatInfoActivityShareLink,
            @NonNull View chatInfoActivityShareLinkPadding,
            @NonNull TextView chatInfoActivityShareLinkText,
            @NonNull Group chatInfoActivityStartChat,
            @NonNull View chatInfoActivityStartChatPadding,
            @NonNull TextView chatInfoActivityStartChatText, @NonNull Group chatInfoPlusBadge,
            @NonNull ImageView chatInfoPlusBadgeImage, @NonNull TextView chatInfoPlusBadgeText,
            @NonNull TextView chatInfoUnregisteredMsg) {
        this.rootView = rootView;
        this.chatInfoActivityAddToFamilyPlanLayout = chatInfoActivityAddToFamilyPlanLayout;
        this.chatInfoActivityAddToFamilyPlanPadding = chatInfoActivityAddToFamilyPlanPadding;
        this.chatInfoActivityAddToFamilyPlanText = chatInfoActivityAddToFamilyPlanText;
        this.chatInfoActivityAvatar = chatInfoActivityAvatar;
        this.chatInfoActivityAvatarContainer = chatInfoActivityAvatarContainer;
        this.chatInfoActivityContent = chatInfoActivityContent;
        this.chatInfoActivityDeleteChatLayout = chatInfoActivityDeleteChatLayout;
        this.chatInfoActivityDeleteChatPadding = chatInfoActivityDeleteChatPadding;
        this.chatInfoActivityDeleteChatText = chatInfoActivityDeleteChatText;
        this.chatInfoActivityFooter = chatInfoActivityFooter;
        this.chatInfoActivityGiveGuestPassLayout = chatInfoActivityGiveGuestPassLayout;
        this.chatInfoActivityGiveGuestPassPadding = chatInfoActivityGiveGuestPassPadding;
        this.chatInfoActivityGiveGuestPassText = chatInfoActivityGiveGuestPassText;
        this.chatInfoActivityMakeAdmin = chatInfoActivityMakeAdmin;
        this.chatInfoActivityMakeAdminPadding = chatInfoActivityMakeAdminPadding;
        this.chatInfoActivityMakeAdminText = chatInfoActivityMakeAdminText;
        this.chatInfoActivityName = chatInfoActivityName;
        this.chatInfoActivitySendLink = chatInfoActivitySendLink;
        this.chatInfoActivitySendLinkText = chatInfoActivitySendLinkText;
        this.chatInfoActivitySendLinkTextPadding = chatInfoActivitySendLinkTextPadding;
        this.chatInfoActivityShareLink = chatInfoActivityShareLink;
        this.chatInfoActivityShareLinkPadding = chatInfoActivityShareLinkPadding;
        this.chatInfoActivityShareLinkText = chatInfoActivityShareLinkText;
        this.chatInfoActivityStartChat = chatInfoActivityStartChat;
        this.chatInfoActivityStartChatPadding = chatInfoActivityStartChatPadding;
        this.chatInfoActivityStartChatText = chatInfoActivityStartChatText;
        this.chatInfoPlusBadge = chatInfoPlusBadge;
        this.chatInfoPlusBadgeImage = chatInfoPlusBadgeImage;
        this.chatInfoPlusBadgeText = chatInfoPlusBadgeText;
        this.chatInfoUnregisteredMsg = chatInfoUnregisteredMsg;
    }

    /**
     * Satisfies ViewBinding with the narrower ScrollView return type, so callers need no cast to
     * use scroll methods.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching, so the caller must place getRoot into a
     * hierarchy itself.
     */
    @NonNull
    public static ChatInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout parameters from, so the
        // root's layout attributes are not applied as params until it is added somewhere.
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because the attach step calls addView
     * on it.
     */
    @NonNull
    public static ChatInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the layout's own root rather
        // than parent, which bind needs to cast to ScrollView; parent is still passed so the root
        // gets layout parameters that match it.
        View root = inflater.inflate(R.layout.chat_info_activity, parent, false);
        if (attachToParent) {
            // Adding here instead of in the inflater keeps root as the value handed to bind while
            // giving the same attached result.
            parent.addView(root);
        }
        // addView has already run, so if bind throws for a missing child, root stays attached to
        // parent when attachToParent was true.
        return bind(root);
    }

    /**
     * Works on any tree that is already built, and findViewById searches below rootView, so each
     * child may sit at any depth. Example: if chat_info_activity_footer is absent, the first nine
     * lookups succeed, the tenth breaks out, the exception names that ID, and the remaining twenty
     * are never searched.
     */
    @NonNull
    public static ChatInfoActivityBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so that a missing view can be reported by name.
        int id;
        // The labeled block lets every failed check jump to the single error path after it; the
        // success path returns from inside, so reaching the code after the block always means a
        // lookup returned null.
        missingId: {
            // Checks run in field declaration order, which decides which ID is reported when
            // several are missing.
            id = R.id.chat_info_activity_add_to_family_plan_layout;
            Group chatInfoActivityAddToFamilyPlanLayout = rootView.findViewById(id);
            if (chatInfoActivityAddToFamilyPlanLayout == null) {
                break missingId;
            }
            id = R.id.chat_info_activity_add_to_family_plan_padding;
            View chatInfoActivityAddToFamilyPlanPadding = rootView.findViewById(id);
            if (chatInfoActivityAddToFamilyPlanPadding == null) {
                break missingId;
            }
            id = R.id.chat_info_activity_add_to_family_plan_text;
            TextView chatInfoActivityAddToFamilyPlanText = rootView.findViewById(id);
            if (chatInfoActivityAddToFamilyPlanText == null) {
                break missingId;
            }
            // findViewById is generic, so this assignment casts to UserImageView; a wrong type
            // throws a ClassCastException that is not caught, and the named-ID message is skipped.
            id = R.id.chat_info_activity_avatar;
            UserImageView chatInfoActivityAvatar = rootView.findViewById(id);
            if (chatInfoActivityAvatar == null) {
                break missingId;
            }
            id = R.id.chat_info_activity_avatar_container;
            FrameLayout chatInfoActivityAvatarContainer = rootView.findViewById(id);
            if (chatInfoActivityAvatarContainer == null) {
                break missingId;
            }
            id = R.id.chat_info_activity_content;
            ConstraintLayout chatInfoActivityContent = rootView.findViewById(id);
            if (chatInfoActivityContent == null) {
                break missingId;
            }
            id = R.id.chat_info_activity_delete_chat_layout;
            Group chatInfoActivityDeleteChatLayout = rootView.findViewById(id);
            if (chatInfoActivityDeleteChatLayout == null) {
                break missingId;
            }
            id = R.id.chat_info_activity_delete_chat_padding;
            View chatInfoActivityDeleteChatPadding = rootView.findViewById(id);
            if (chatInfoActivityDeleteChatPadding == null) {
                break missingId;
            }
            id = R.id.chat_info_activity_delete_chat_text;
            TextView chatInfoActivityDeleteChatText = rootView.findViewById(id);
            if (chatInfoActivityDeleteChatText == null) {
                break missingId;
            }
            id = R.id.chat_info_activity_footer;
            View chatInfoActivityFooter = rootView.findViewById(id);
            if (chatInfoActivityFooter == null) {
                break missingId;
            }
            id = R.id.chat_info_activity_give_guest_pass_layout;
            Group chatInfoActivityGiveGuestPassLayout = rootView.findViewById(id);
            if (chatInfoActivityGiveGuestPassLayout == null) {
                break missingId;
            }
            id = R.id.chat_info_activity_give_guest_pass_padding;
            View chatInfoActivityGiveGuestPassPadding = rootView.findViewById(id);
            if (chatInfoActivityGiveGuestPassPadding == null) {
                break missingId;
            }
            id = R.id.chat_info_activity_give_guest_pass_text;
            TextView chatInfoActivityGiveGuestPassText = rootView.findViewById(id);
            if (chatInfoActivityGiveGuestPassText == null) {
                break missingId;
            }
            id = R.id.chat_info_activity_make_admin;
            Group chatInfoActivityMakeAdmin = rootView.findViewById(id);
            if (chatInfoActivityMakeAdmin == null) {
                break missingId;
            }
            id = R.id.chat_info_activity_make_admin_padding;
            View chatInfoActivityMakeAdminPadding = rootView.findViewById(id);
            if (chatInfoActivityMakeAdminPadding == null) {
                break missingId;
            }
            id = R.id.chat_info_activity_make_admin_text;
            TextView chatInfoActivityMakeAdminText = rootView.findViewById(id);
            if (chatInfoActivityMakeAdminText == null) {
                break missingId;
            }
            id = R.id.chat_info_activity_name;
            TextView chatInfoActivityName = rootView.findViewById(id);
            if (chatInfoActivityName == null) {
                break missingId;
            }
            id = R.id.chat_info_activity_send_link;
            Group chatInfoActivitySendLink = rootView.findViewById(id);
            if (chatInfoActivitySendLink == null) {
                break missingId;
            }
            id = R.id.chat_info_activity_send_link_text;
            TextView chatInfoActivitySendLinkText = rootView.findViewById(id);
            if (chatInfoActivitySendLinkText == null) {
                break missingId;
            }
            id = R.id.chat_info_activity_send_link_text_padding;
            View chatInfoActivitySendLinkTextPadding = rootView.findViewById(id);
            if (chatInfoActivitySendLinkTextPadding == null) {
                break missingId;
            }
            id = R.id.chat_info_activity_share_link;
            Group chatInfoActivityShareLink = rootView.findViewById(id);
            if (chatInfoActivityShareLink == null) {
                break missingId;
            }
            id = R.id.chat_info_activity_share_link_padding;
            View chatInfoActivityShareLinkPadding = rootView.findViewById(id);
            if (chatInfoActivityShareLinkPadding == null) {
                break missingId;
            }
            id = R.id.chat_info_activity_share_link_text;
            TextView chatInfoActivityShareLinkText = rootView.findViewById(id);
            if (chatInfoActivityShareLinkText == null) {
                break missingId;
            }
            id = R.id.chat_info_activity_start_chat;
            Group chatInfoActivityStartChat = rootView.findViewById(id);
            if (chatInfoActivityStartChat == null) {
                break missingId;
            }
            id = R.id.chat_info_activity_start_chat_padding;
            View chatInfoActivityStartChatPadding = rootView.findViewById(id);
            if (chatInfoActivityStartChatPadding == null) {
                break missingId;
            }
            id = R.id.chat_info_activity_start_chat_text;
            TextView chatInfoActivityStartChatText = rootView.findViewById(id);
            if (chatInfoActivityStartChatText == null) {
                break missingId;
            }
            id = R.id.chat_info_plus_badge;
            Group chatInfoPlusBadge = rootView.findViewById(id);
            if (chatInfoPlusBadge == null) {
                break missingId;
            }
            id = R.id.chat_info_plus_badge_image;
            ImageView chatInfoPlusBadgeImage = rootView.findViewById(id);
            if (chatInfoPlusBadgeImage == null) {
                break missingId;
            }
            id = R.id.chat_info_plus_badge_text;
            TextView chatInfoPlusBadgeText = rootView.findViewById(id);
            if (chatInfoPlusBadgeText == null) {
                break missingId;
            }
            // This is the last required lookup; once it passes, all thirty locals are non-null and
            // the block returns.
            id = R.id.chat_info_unregistered_msg;
            TextView chatInfoUnregisteredMsg = rootView.findViewById(id);
            if (chatInfoUnregisteredMsg == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ScrollView, and any other root type throws a
            // ClassCastException after all thirty lookups have already succeeded. Many arguments
            // share the types View, TextView or Group, so swapping two of them still compiles but
            // wires the wrong views to fields.
            return new ChatInfoActivityBinding((ScrollView) rootView,
                    chatInfoActivityAddToFamilyPlanLayout, chatInfoActivityAddToFamilyPlanPadding,
                    chatInfoActivityAddToFamilyPlanText, chatInfoActivityAvatar,
                    chatInfoActivityAvatarContainer, chatInfoActivityContent,
                    chatInfoActivityDeleteChatLayout, chatInfoActivityDeleteChatPadding,
                    chatInfoActivityDeleteChatText, chatInfoActivityFooter,
                    chatInfoActivityGiveGuestPassLayout, chatInfoActivityGiveGuestPassPadding,
                    chatInfoActivityGiveGuestPassText, chatInfoActivityMakeAdmin,
                    chatInfoActivityMakeAdminPadding, chatInfoActivityMakeAdminText,
                    chatInfoActivityName, chatInfoActivitySendLink, chatInfoActivitySendLinkText,
                    chatInfoActivitySendLinkTextPadding, chatInfoActivityShareLink,
                    chatInfoActivityShareLinkPadding, chatInfoActivityShareLinkText,
                    chatInfoActivityStartChat, chatInfoActivityStartChatPadding,
                    chatInfoActivityStartChatText, chatInfoPlusBadge, chatInfoPlusBadgeImage,
                    chatInfoPlusBadgeText, chatInfoUnregisteredMsg);
        }
        // id still holds the ID of the failed lookup, and getResourceName turns it into the full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers get either a fully populated binding or
        // an exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
