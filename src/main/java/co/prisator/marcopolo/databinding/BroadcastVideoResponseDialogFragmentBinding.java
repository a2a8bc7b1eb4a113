/*
 * Collects the views of a video response dialog into fourteen public fields. Thirteen of them are
 * found by id lookup: the close, delete, love-it, replay and talk-to controls, the message time
 * text, the player container, scrim and SimplePlayerView, the private message notice, the progress
 * bar, the UserImageView and the user name. inflate builds the tree and hands it to bind, which
 * resolves the views in field order. bind either constructs the binding or throws a
 * NullPointerException naming the first absent id. contentContainer is not looked up but taken
 * from the root itself, so getRoot and that field expose the same ConstraintLayout.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.player.SimplePlayerView;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

public final class BroadcastVideoResponseDialogFragmentBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

/**
 * Declared as ImageView, so the close control may be any ImageView subclass. The replay control,
 * by contrast, must be an ImageButton.
 */
@NonNull
public final ImageView closeButton;

/**
 * Same object as rootView: bind assigns it from the root instead of searching for it.
 */
@NonNull
public final ConstraintLayout contentContainer;

@NonNull
public final Button deleteButton;

@NonNull
public final Button loveItButton;

@NonNull
public final TextView messageTimeText;

@NonNull
public final FrameLayout playerContainer;

@NonNull
public final View playerScrim;

/**
 * Typed as the app's SimplePlayerView, so the element under player_view must be that class or a
 * subclass, or the assignment in bind throws ClassCastException.
 */
@NonNull
public final SimplePlayerView playerView;

@NonNull
public final TextView privateMessageNoticeText;

@NonNull
public final ProgressBar progressBar;

@NonNull
public final ImageButton replayButton;

@NonNull
public final Button talkToButton;

@NonNull
public final UserImageView userImage;

@NonNull
public final TextView userName;

/**
 * Private, so bind is the only way to get an instance, and bind has already checked every argument
 * for null.
 */
private BroadcastVideoResponseDialogFragmentBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ImageView closeButton,
        @NonNull ConstraintLayout contentContainer,
        @NonNull Button deleteButton,
        @NonNull Button loveItButton,
        @NonNull TextView messageTimeText,
        @NonNull FrameLayout playerContainer,
        @NonNull View playerScrim,
        @NonNull SimplePlayerView playerView,
        @NonNull TextView privateMessageNoticeText,
        @NonNull ProgressBar progressBar,
        @NonNull ImageButton replayButton,
        @NonNull Button talkToButton,
        @NonNull UserImageView userImage,
        @NonNull TextView userName) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentContainer = contentContainer;
    this.deleteButton = deleteButton;
    this.loveItButton = loveItButton;
    this.messageTimeText = messageTimeText;
    this.playerContainer = playerContainer;
    this.playerScrim = playerScrim;
    this.playerView = playerView;
    this.privateMessageNoticeText = privateMessageNoticeText;
    this.progressBar = progressBar;
    this.replayButton = replayButton;
    this.talkToButton = talkToButton;
    this.userImage = userImage;
    this.userName = userName;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
    // Returns the same instance as contentContainer.
    return rootView;
}

@NonNull
public static BroadcastVideoResponseDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static BroadcastVideoResponseDialogFragmentBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take layout params from that
    // parent. Attaching happens only in the addView below, which throws if attachToParent is true
    // and parent is null.
    View view = inflater.inflate(R.layout.broadcast_video_response_dialog_fragment, parent, false);
    if (attachToParent) {
        parent.addView(view);
    }
    return bind(view);
}

@NonNull
public static BroadcastVideoResponseDialogFragmentBinding bind(@NonNull View rootView) {
    // id is assigned just before every break, so the throw below always has the id of a missing
    // view.
    int id;
    missingId: {
    // Missing required view with ID: co.prisator.marcopolo:id/close_button
    ImageView closeButton = ViewBindings.findChildViewById(rootView, R.id.close_button);
    if (closeButton == null) {
        id = R.id.close_button;
        break missingId;
    }

    // Taken from the root by cast rather than by lookup, since findChildViewById searches only
    // below the root. Because the cast runs after close_button is found but before the other
    // lookups, a root that is not a ConstraintLayout throws ClassCastException here.
    ConstraintLayout contentContainer = (ConstraintLayout) rootView;

    // Missing required view with ID: co.prisator.marcopolo:id/delete_button
    Button deleteButton = ViewBindings.findChildViewById(rootView, R.id.delete_button);
    if (deleteButton == null) {
        id = R.id.delete_button;
        break missingId;
    }

    // Missing required view with ID: co.prisator.marcopolo:id/love_it_button
    Button loveItButton = ViewBindings.findChildViewById(rootView, R.id.love_it_button);
    if (loveItButton == null) {
        id = R.id.love_it_button;
        break missingId;
    }

    // Missing required view with ID: co.prisator.marcopolo:id/message_time_text
    TextView messageTimeText = ViewBindings.findChildViewById(rootView, R.id.message_time_text);
    if (messageTimeText == null) {
        id = R.id.message_time_text;
        break missingId;
    }

    // Missing required view with ID: co.prisator.marcopolo:id/player_container
    FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, R.id.player_container);
    if (playerContainer == null) {
        id = R.id.player_container;
        break missingId;
    }

    // Missing required view with ID: co.prisator.marcopolo:id/player_scrim
    View playerScrim = ViewBindings.findChildViewById(rootView, R.id.player_scrim);
    if (playerScrim == null) {
        id = R.id.player_scrim;
        break missingId;
    }

    // Missing required view with ID: co.prisator.marcopolo:id/player_view
    SimplePlayerView playerView = ViewBindings.findChildViewById(rootView, R.id.player_view);
    if (playerView == null) {
        id = R.id.player_view;
        break missingId;
    }

    // Missing required view with ID: co.prisator.marcopolo:id/private_message_notice_text
    TextView privateMessageNoticeText = ViewBindings.findChildViewById(rootView, R.id.private_message_notice_text);
    if (privateMessageNoticeText == null) {
        id = R.id.private_message_notice_text;
        break missingId;
    }

    // Missing required view with ID: co.prisator.marcopolo:id/progress_bar
    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
    if (progressBar == null) {
        id = R.id.progress_bar;
        break missingId;
    }

    // Missing required view with ID: co.prisator.marcopolo:id/replay_button
    ImageButton replayButton = ViewBindings.findChildViewById(rootView, R.id.replay_button);
    if (replayButton == null) {
        id = R.id.replay_button;
        break missingId;
    }

    // Missing required view with ID: co.prisator.marcopolo:id/talk_to_button
    Button talkToButton = ViewBindings.findChildViewById(rootView, R.id.talk_to_button);
    if (talkToButton == null) {
        id = R.id.talk_to_button;
        break missingId;
    }

    // Missing required view with ID: co.prisator.marcopolo:id/user_image
    UserImageView userImage = ViewBindings.findChildViewById(rootView, R.id.user_image);
    if (userImage == null) {
        id = R.id.user_image;
        break missingId;
    }

    // Missing required view with ID: co.prisator.marcopolo:id/user_name
    TextView userName = ViewBindings.findChildViewById(rootView, R.id.user_name);
    if (userName == null) {
        id = R.id.user_name;
        break missingId;
    }

    // Reached only when all thirteen lookups succeed. rootView and contentContainer receive the
    // same object, cast twice.
    return new BroadcastVideoResponseDialogFragmentBinding((ConstraintLayout) rootView, closeButton,
            contentContainer, deleteButton, loveItButton, messageTimeText, playerContainer,
            playerScrim, playerView, privateMessageNoticeText, progressBar, replayButton,
            talkToButton, userImage, userName);
    }
    // Example: if close_button through player_scrim are present but player_view is absent, six
    // lookups succeed and id becomes R.id.player_view. The exception message then ends with that
    // id's full resource name, and the remaining six views are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(
            rootView.getResources().getResourceName(id)));
}
}
