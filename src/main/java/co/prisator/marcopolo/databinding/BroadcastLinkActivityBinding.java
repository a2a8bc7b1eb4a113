/*
 * Resolves and holds the five required views of the link screen layout: a logo ImageView, a link
 * text, a reset Button, a LinearLayout under the share_link_button id, and a share prompt text.
 * inflate builds the tree, and bind looks up each child by id. bind fails fast with a
 * NullPointerException that names the first id it cannot find. After construction, the public
 * final fields point at the live views for the life of the binding.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class BroadcastLinkActivityBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final ImageView linkLogo;

@NonNull
public final TextView linkText;

@NonNull
public final Button resetLinkButton;

/**
 * The element under share_link_button must be a LinearLayout. A Button there would make the typed
 * assignment in bind fail with a ClassCastException.
 */
@NonNull
public final LinearLayout shareLinkButton;

@NonNull
public final TextView shareLinkPrompt;

private BroadcastLinkActivityBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ImageView linkLogo,
        @NonNull TextView linkText,
        @NonNull Button resetLinkButton,
        @NonNull LinearLayout shareLinkButton,
        @NonNull TextView shareLinkPrompt) {
    this.rootView = rootView;
    this.linkLogo = linkLogo;
    this.linkText = linkText;
    this.resetLinkButton = resetLinkButton;
    this.shareLinkButton = shareLinkButton;
    this.shareLinkPrompt = shareLinkPrompt;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
    return rootView;
}

@NonNull
public static BroadcastLinkActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static BroadcastLinkActivityBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
    // The parent is used here only for layout params, and attaching is left to the explicit
    // addView. addView throws if attachToParent is true and parent is null.
    View view = inflater.inflate(R.layout.broadcast_link_activity, parent, false);
    if (attachToParent) {
        parent.addView(view);
    }
    return bind(view);
}

@NonNull
public static BroadcastLinkActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order logo, text, reset, share button, prompt. The first null sets id and
    // breaks to the throw, so later views are never searched.
    missingId: {
    // Missing required view with ID: co.prisator.marcopolo:id/link_logo
    ImageView linkLogo = ViewBindings.findChildViewById(rootView, R.id.link_logo);
    if (linkLogo == null) {
        id = R.id.link_logo;
        break missingId;
    }

    // Missing required view with ID: co.prisator.marcopolo:id/link_text
    TextView linkText = ViewBindings.findChildViewById(rootView, R.id.link_text);
    if (linkText == null) {
        id = R.id.link_text;
        break missingId;
    }

    // Missing required view with ID: co.prisator.marcopolo:id/reset_link_button
    Button resetLinkButton = ViewBindings.findChildViewById(rootView, R.id.reset_link_button);
    if (resetLinkButton == null) {
        id = R.id.reset_link_button;
        break missingId;
    }

    // Missing required view with ID: co.prisator.marcopolo:id/share_link_button
    LinearLayout shareLinkButton = ViewBindings.findChildViewById(rootView, R.id.share_link_button);
    if (shareLinkButton == null) {
        id = R.id.share_link_button;
        break missingId;
    }

    // Missing required view with ID: co.prisator.marcopolo:id/share_link_prompt
    TextView shareLinkPrompt = ViewBindings.findChildViewById(rootView, R.id.share_link_prompt);
    if (shareLinkPrompt == null) {
        id = R.id.share_link_prompt;
        break missingId;
    }

    // The root must be a ConstraintLayout, or this cast throws ClassCastException.
    return new BroadcastLinkActivityBinding((ConstraintLayout) rootView, linkLogo, linkText,
            resetLinkButton, shareLinkButton, shareLinkPrompt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(
            rootView.getResources().getResourceName(id)));
}
}
