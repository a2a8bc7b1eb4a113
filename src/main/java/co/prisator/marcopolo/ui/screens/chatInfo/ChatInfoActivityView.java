/*
 * Inflates the chat info layout into itself, binds its child views with ButterKnife, and fills
 * them from a ConversationUser when the activity supplies one. The activity reads the public view
 * fields to attach click listeners and later updates the admin label directly. Labels and
 * visibility depend on whether the conversation is a group, whether the member is registered or
 * reachable, and whether the current user is an admin of the conversation.
 */
package co.prisator.marcopolo.ui.screens.chatInfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures;
import co.prisator.marcopolo.models.ConversationUser;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;
import co.prisator.marcopolo.utils.ActivityUtils;

/**
 * The only constructor takes the owning activity rather than a Context and attributes, so this
 * view is built in code and not from XML. The lint warning about that is suppressed.
 */
@SuppressLint("ViewConstructor")
public class ChatInfoActivityView extends LinearLayout {

    public final ChatInfoActivity _activity;
    public final SubscriptionPlanFeatures _subscriptions;

    @BindView(R.id.chat_info_avatar_image) public UserImageView avatarView;
    @BindView(R.id.chat_info_name) public TextView nameView;
    @BindView(R.id.chat_info_start_group) public View startGroup;
    @BindView(R.id.chat_info_start_group_text) public TextView startGroupText;
    @BindView(R.id.chat_info_send_link) public View sendLink;
    @BindView(R.id.chat_info_send_link_text) public TextView sendLinkText;
    @BindView(R.id.chat_info_make_admin) public View makeAdmin;
    @BindView(R.id.chat_info_make_admin_text) public TextView makeAdminText;
    @BindView(R.id.chat_info_delete_chat_text) public TextView deleteChatTextView;
    @BindView(R.id.chat_info_unregistered_msg) public TextView unregisteredMsgView;
    @BindView(R.id.chat_info_delete_chat) public View deleteChatLayout;
    @BindView(R.id.chat_info_plus_badge) public ViewGroup plusBadgeLayout;


    public ChatInfoActivityView(ChatInfoActivity activity) {
        super(activity);
        _activity = activity;

        // Turns on the activity's action-bar back arrow as soon as the view is built.
        ActivityUtils.setBackVisible(_activity, true);

        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.chat_info_activity, this, true);
        // Binding must follow inflation. Until then every bound field is null.
        ButterKnife.bind(this, view);
        _subscriptions = new SubscriptionPlanFeatures();
    }

    public void setConversationUser(ConversationUser conversationUser) {
        avatarView.setUser(conversationUser.getUser());

        String fullName = conversationUser.getUser().getFullName();
        String firstName = conversationUser.getUser().getShortName();
        nameView.setText(fullName);

        Resources r = getResources();
        sendLinkText.setText(r.getString(R.string.chat_info_send_link));
        // The send-link row is visible for every member, whatever their state.
        sendLink.setVisibility(View.VISIBLE);

        User user = conversationUser.getUser();
        Boolean isGroup = conversationUser.getConversation().isGroup();
        Boolean isRegistered = user.isRegistered();
        // For groups, the start row reads "talk to" with the first name, and the delete row
        // becomes remove-from-group with its icon. An unregistered member gets a note naming them
        // and the app.
        if (isGroup) {
            startGroupText.setText(r.getString(R.string.chat_info_talk_to, firstName));
            deleteChatTextView.setText(r.getString(R.string.chat_info_remove_from_group));
            deleteChatTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_remove_from_group, 0, 0, 0);
            if (!isRegistered) {
                unregisteredMsgView.setText(r.getString(R.string.chat_info_unregistered_msg, firstName, MPApplication.getInstance().getEnvironment().getAppName()));
                unregisteredMsgView.setVisibility(View.VISIBLE);
            } else {
                unregisteredMsgView.setVisibility(View.GONE);
            }
        } else {
            startGroupText.setText(R.string.chat_info_start_a_group);
            deleteChatTextView.setText(R.string.chat_info_delete_chat);
            // For one-on-ones, an unregistered contact takes priority over one with no recent
            // authentication. Only one note is shown, and none if neither applies.
            if (!isRegistered) {
                unregisteredMsgView.setText(r.getString(R.string.chat_info_unregistered_contact_desc));
                unregisteredMsgView.setVisibility(View.VISIBLE);
            } else if (user.getNoRecentAuth()) {
                unregisteredMsgView.setText(r.getString(R.string.chat_info_uninstalled_contact_desc));
                unregisteredMsgView.setVisibility(View.VISIBLE);
            } else {
                unregisteredMsgView.setVisibility(View.GONE);
            }
        }
        // Hides the delete row for one-on-ones. Nothing here sets it back to VISIBLE, so in groups
        // it keeps its layout visibility.
        if (!isGroup) deleteChatLayout.setVisibility(View.GONE);

        // The start row is hidden only in a group whose member is not registered and reachable.
        // For example, an unreachable member of a group loses "talk to", while a one-on-one always
        // keeps "start a group".
        startGroup.setVisibility(isGroup && !user.isRegisteredAndReachable() ? View.GONE : View.VISIBLE);

        ActivityUtils.setCustomActionBarTitle(_activity, fullName);

        // Reset to hidden first, so a repeated call cannot leave a stale admin row showing.
        makeAdmin.setVisibility(View.GONE);

        // The admin row appears only for a registered member in a conversation where the current
        // user is an admin. Its label depends on whether the member is already an admin.
        if (isRegistered) {
            if (conversationUser.getConversation().isCurrentUserAdmin()) {
                makeAdmin.setVisibility(View.VISIBLE);
                if (conversationUser.isAdmin()) {
                    makeAdminText.setText(_activity.getString(R.string.chat_info_remove_group_admin));
                } else {
                    makeAdminText.setText(_activity.getString(R.string.chat_info_make_group_admin, user.getShortName()));
                }
            }
        }

        // The badge is touched only for one-on-ones with the feature enabled. Otherwise its layout
        // visibility is left as it is.
        // The plan features no longer carry a badge switch, so only the group check remains.
        if (!isGroup) {
            plusBadgeLayout.setVisibility(user.hasEnthusiastAccess() ? VISIBLE : GONE);
        }
    }
}
