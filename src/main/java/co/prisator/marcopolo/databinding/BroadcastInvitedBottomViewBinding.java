/*
 * Caches references to the six required views of a bottom view layout whose root is a
 * ConstraintLayout: a bottom text, a ConversationImageView, a divider, a join button, a subtitle
 * and a title. inflate creates the tree from the layout and passes it to bind, and bind can also
 * be called on a root inflated elsewhere. bind resolves the children one at a time in declaration
 * order. It reports the first missing one by resource name through a NullPointerException, so the
 * constructor only ever receives non-null views.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.ConversationImageView;

/**
 * Implements ViewBinding so generic code can reach the inflated tree through getRoot without
 * knowing the concrete layout.
 */
public final class BroadcastInvitedBottomViewBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final TextView broadcastInvitedBottomFragmentBottomText;

/**
 * Typed as the app's ConversationImageView, so the layout element with this id must be that class
 * or a subclass. Otherwise the assignment in bind fails with a ClassCastException.
 */
@NonNull
public final ConversationImageView broadcastInvitedBottomFragmentConversationImage;

@NonNull
public final View broadcastInvitedBottomFragmentDivider;

@NonNull
public final Button broadcastInvitedBottomFragmentJoinButton;

@NonNull
public final TextView broadcastInvitedBottomFragmentSubtitle;

@NonNull
public final TextView broadcastInvitedBottomFragmentTitle;

private BroadcastInvitedBottomViewBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull TextView broadcastInvitedBottomFragmentBottomText,
        @NonNull ConversationImageView broadcastInvitedBottomFragmentConversationImage,
        @NonNull View broadcastInvitedBottomFragmentDivider,
        @NonNull Button broadcastInvitedBottomFragmentJoinButton,
        @NonNull TextView broadcastInvitedBottomFragmentSubtitle,
        @NonNull TextView broadcastInvitedBottomFragmentTitle) {
    this.rootView = rootView;
    this.broadcastInvitedBottomFragmentBottomText = broadcastInvitedBottomFragmentBottomText;
    this.broadcastInvitedBottomFragmentConversationImage = broadcastInvitedBottomFragmentConversationImage;
    this.broadcastInvitedBottomFragmentDivider = broadcastInvitedBottomFragmentDivider;
    this.broadcastInvitedBottomFragmentJoinButton = broadcastInvitedBottomFragmentJoinButton;
    this.broadcastInvitedBottomFragmentSubtitle = broadcastInvitedBottomFragmentSubtitle;
    this.broadcastInvitedBottomFragmentTitle = broadcastInvitedBottomFragmentTitle;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout instance that bind received.
    return rootView;
}

@NonNull
public static BroadcastInvitedBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static BroadcastInvitedBottomViewBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets the inflater give the root layout params
    // from that parent and leaves attaching to the branch below. If attachToParent is true and
    // parent is null, addView throws.
    View view = inflater.inflate(R.layout.broadcast_invited_bottom_view, parent, false);
    if (attachToParent) {
        parent.addView(view);
    }
    return bind(view);
}

@NonNull
public static BroadcastInvitedBottomViewBinding bind(@NonNull View rootView) {
    int id;
    // In this labelled block, every lookup failure records its id and breaks past the return to
    // the single throw, so one message format serves all six views.
    missingId: {
    // Missing required view with ID: co.prisator.marcopolo:id/broadcast_invited_bottom_fragment_bottom_text
    TextView broadcastInvitedBottomFragmentBottomText = ViewBindings.findChildViewById(rootView, R.id.broadcast_invited_bottom_fragment_bottom_text);
    if (broadcastInvitedBottomFragmentBottomText == null) {
        id = R.id.broadcast_invited_bottom_fragment_bottom_text;
        break missingId;
    }

    // Missing required view with ID: co.prisator.marcopolo:id/broadcast_invited_bottom_fragment_conversation_image
    ConversationImageView broadcastInvitedBottomFragmentConversationImage = ViewBindings.findChildViewById(rootView, R.id.broadcast_invited_bottom_fragment_conversation_image);
    if (broadcastInvitedBottomFragmentConversationImage == null) {
        id = R.id.broadcast_invited_bottom_fragment_conversation_image;
        break missingId;
    }

    // Missing required view with ID: co.prisator.marcopolo:id/broadcast_invited_bottom_fragment_divider
    View broadcastInvitedBottomFragmentDivider = ViewBindings.findChildViewById(rootView, R.id.broadcast_invited_bottom_fragment_divider);
    if (broadcastInvitedBottomFragmentDivider == null) {
        id = R.id.broadcast_invited_bottom_fragment_divider;
        break missingId;
    }

    // Missing required view with ID: co.prisator.marcopolo:id/broadcast_invited_bottom_fragment_join_button
    Button broadcastInvitedBottomFragmentJoinButton = ViewBindings.findChildViewById(rootView, R.id.broadcast_invited_bottom_fragment_join_button);
    if (broadcastInvitedBottomFragmentJoinButton == null) {
        id = R.id.broadcast_invited_bottom_fragment_join_button;
        break missingId;
    }

    // Missing required view with ID: co.prisator.marcopolo:id/broadcast_invited_bottom_fragment_subtitle
    TextView broadcastInvitedBottomFragmentSubtitle = ViewBindings.findChildViewById(rootView, R.id.broadcast_invited_bottom_fragment_subtitle);
    if (broadcastInvitedBottomFragmentSubtitle == null) {
        id = R.id.broadcast_invited_bottom_fragment_subtitle;
        break missingId;
    }

    // Missing required view with ID: co.prisator.marcopolo:id/broadcast_invited_bottom_fragment_title
    TextView broadcastInvitedBottomFragmentTitle = ViewBindings.findChildViewById(rootView, R.id.broadcast_invited_bottom_fragment_title);
    if (broadcastInvitedBottomFragmentTitle == null) {
        id = R.id.broadcast_invited_bottom_fragment_title;
        break missingId;
    }

    // Reached only when all six lookups succeed. The root cast throws ClassCastException if bind
    // was handed a view that is not a ConstraintLayout.
    return new BroadcastInvitedBottomViewBinding((ConstraintLayout) rootView,
            broadcastInvitedBottomFragmentBottomText, broadcastInvitedBottomFragmentConversationImage,
            broadcastInvitedBottomFragmentDivider, broadcastInvitedBottomFragmentJoinButton,
            broadcastInvitedBottomFragmentSubtitle, broadcastInvitedBottomFragmentTitle);
    }
    // For example, if the title is the only view absent, the five earlier lookups succeed and id
    // is set to R.id.broadcast_invited_bottom_fragment_title. The message then ends with that id's
    // full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(
            rootView.getResources().getResourceName(id)));
}
}
