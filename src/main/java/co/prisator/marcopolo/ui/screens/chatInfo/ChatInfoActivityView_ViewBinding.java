/*
 * Fills ChatInfoActivityView's public view fields by finding each ID in the source view and
 * checking its type, then clears them all on unbind. Lookups use findRequiredView or
 * findRequiredViewAsType, which throw with the field name in the message when a view is missing or
 * has the wrong type. The binding keeps a reference to the target until unbind, so clearing can
 * happen only once.
 */
package co.prisator.marcopolo.ui.screens.chatInfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

public class ChatInfoActivityView_ViewBinding implements Unbinder {
    public ChatInfoActivityView target;

    public ChatInfoActivityView_ViewBinding(ChatInfoActivityView target,
            View source) {
        this.target = target;

        // Every ID must exist in the inflated chat info layout. A missing or mistyped view fails
        // here, while the binding is being constructed.
        target.avatarView = Utils.findRequiredViewAsType(source, R.id.chat_info_avatar_image, "field 'avatarView'", UserImageView.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.chat_info_name, "field 'nameView'", TextView.class);
        target.startGroup = Utils.findRequiredView(source, R.id.chat_info_start_group, "field 'startGroup'");
        target.startGroupText = Utils.findRequiredViewAsType(source, R.id.chat_info_start_group_text, "field 'startGroupText'", TextView.class);
        target.sendLink = Utils.findRequiredView(source, R.id.chat_info_send_link, "field 'sendLink'");
        target.sendLinkText = Utils.findRequiredViewAsType(source, R.id.chat_info_send_link_text, "field 'sendLinkText'", TextView.class);
        target.makeAdmin = Utils.findRequiredView(source, R.id.chat_info_make_admin, "field 'makeAdmin'");
        target.makeAdminText = Utils.findRequiredViewAsType(source, R.id.chat_info_make_admin_text, "field 'makeAdminText'", TextView.class);
        target.deleteChatTextView = Utils.findRequiredViewAsType(source, R.id.chat_info_delete_chat_text, "field 'deleteChatTextView'", TextView.class);
        target.unregisteredMsgView = Utils.findRequiredViewAsType(source, R.id.chat_info_unregistered_msg, "field 'unregisteredMsgView'", TextView.class);
        target.deleteChatLayout = Utils.findRequiredView(source, R.id.chat_info_delete_chat, "field 'deleteChatLayout'");
        target.plusBadgeLayout = Utils.findRequiredViewAsType(source, R.id.chat_info_plus_badge, "field 'plusBadgeLayout'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        ChatInfoActivityView target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before its fields are nulled, so the binding no longer
        // holds the view.
        this.target = null;

        target.avatarView = null;
        target.nameView = null;
        target.startGroup = null;
        target.startGroupText = null;
        target.sendLink = null;
        target.sendLinkText = null;
        target.makeAdmin = null;
        target.makeAdminText = null;
        target.deleteChatTextView = null;
        target.unregisteredMsgView = null;
        target.deleteChatLayout = null;
        target.plusBadgeLayout = null;
    }
}
