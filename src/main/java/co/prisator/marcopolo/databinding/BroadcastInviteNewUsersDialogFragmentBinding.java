/*
 * Holds direct references to the six required views of the invite dialog layout, whose root is a
 * ConstraintLayout: a link text, an EditText message body, a LinearLayout message container, a
 * not-now text view, a prompt text and a send-link Button. Both inflate overloads create the view
 * tree and delegate to bind. bind resolves every child by id in a fixed order and either builds
 * the binding or throws. The fields are final and set once in the private constructor, so bind is
 * the only way to get an instance.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class BroadcastInviteNewUsersDialogFragmentBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final TextView linkText;

@NonNull
public final EditText messageBody;

@NonNull
public final LinearLayout messageContainer;

@NonNull
public final TextView notNowButton;

@NonNull
public final TextView promptText;

@NonNull
public final Button sendLinkButton;

private BroadcastInviteNewUsersDialogFragmentBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull TextView linkText,
        @NonNull EditText messageBody,
        @NonNull LinearLayout messageContainer,
        @NonNull TextView notNowButton,
        @NonNull TextView promptText,
        @NonNull Button sendLinkButton) {
    this.rootView = rootView;
    this.linkText = linkText;
    this.messageBody = messageBody;
    this.messageContainer = messageContainer;
    this.notNowButton = notNowButton;
    this.promptText = promptText;
    this.sendLinkButton = sendLinkButton;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
    return rootView;
}

@NonNull
public static BroadcastInviteNewUsersDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached, and the caller must add it to a container
    // itself.
    return inflate(inflater, null, false);
}

@NonNull
public static BroadcastInviteNewUsersDialogFragmentBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
    View view = inflater.inflate(R.layout.broadcast_invite_new_users_dialog_fragment, parent, false);
    if (attachToParent) {
        parent.addView(view);
    }
    return bind(view);
}

@NonNull
public static BroadcastInviteNewUsersDialogFragmentBinding bind(@NonNull View rootView) {
    // id is read only after a break out of the labelled block, and every break follows an
    // assignment, so it is always set when the throw runs.
    int id;
    // Each failed lookup breaks to the shared throw below, and the return inside the block runs
    // only when all six views are found. Example: if link_text exists but message_body does not,
    // id becomes R.id.message_body and the exception names that entry. Only the first missing view
    // in this order is reported.
    missingId: {
    // Missing required view with ID: co.prisator.marcopolo:id/link_text
    TextView linkText = ViewBindings.findChildViewById(rootView, R.id.link_text);
    if (linkText == null) {
        id = R.id.link_text;
        break missingId;
    }

    // Missing required view with ID: co.prisator.marcopolo:id/message_body
    EditText messageBody = ViewBindings.findChildViewById(rootView, R.id.message_body);
    if (messageBody == null) {
        id = R.id.message_body;
        break missingId;
    }

    // Missing required view with ID: co.prisator.marcopolo:id/message_container
    LinearLayout messageContainer = ViewBindings.findChildViewById(rootView, R.id.message_container);
    if (messageContainer == null) {
        id = R.id.message_container;
        break missingId;
    }

    // Missing required view with ID: co.prisator.marcopolo:id/not_now_button
    TextView notNowButton = ViewBindings.findChildViewById(rootView, R.id.not_now_button);
    if (notNowButton == null) {
        id = R.id.not_now_button;
        break missingId;
    }

    // Missing required view with ID: co.prisator.marcopolo:id/prompt_text
    TextView promptText = ViewBindings.findChildViewById(rootView, R.id.prompt_text);
    if (promptText == null) {
        id = R.id.prompt_text;
        break missingId;
    }

    // Missing required view with ID: co.prisator.marcopolo:id/send_link_button
    Button sendLinkButton = ViewBindings.findChildViewById(rootView, R.id.send_link_button);
    if (sendLinkButton == null) {
        id = R.id.send_link_button;
        break missingId;
    }

    return new BroadcastInviteNewUsersDialogFragmentBinding((ConstraintLayout) rootView, linkText,
            messageBody, messageContainer, notNowButton, promptText, sendLinkButton);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(
            rootView.getResources().getResourceName(id)));
}
}
