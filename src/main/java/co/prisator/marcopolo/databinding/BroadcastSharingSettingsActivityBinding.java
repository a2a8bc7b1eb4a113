/*
 * Binds the broadcast_sharing_settings_activity layout into typed fields for its toolbar, title
 * and image, a participant invite switch with its title and subtitle, a fragment container and a
 * finish button. bind looks up the views under the root in field order. It either builds the
 * object with all eight found or throws NullPointerException naming the first missing id. Both
 * inflate overloads end in bind, so an inflated layout and a root passed in directly are checked
 * the same way.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.ToolbarWithAction;

public final class BroadcastSharingSettingsActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as AppCompatButton, so the finish_button view must be that class or a subclass, or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final AppCompatButton finishButton;

    /**
     * This class holds only the container view, not any fragment placed in it.
     */
    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView participantInviteSubtitle;

    /**
     * Exposed as SwitchCompat so callers can read and set its checked state; bind only locates it
     * and attaches no listener.
     */
    @NonNull
    public final SwitchCompat participantInviteSwitch;

    @NonNull
    public final TextView participantInviteTitle;

    @NonNull
    public final TextView titleText;

    /**
     * Typed as ToolbarWithAction, a different widget class from the ToolbarWithActionText in the
     * share link and topic layouts, so this layout's toolbar must match this type.
     */
    @NonNull
    public final ToolbarWithAction toolbar;

    /**
     * Private; only bind calls it, and only once every lookup has found its view.
     */
    private BroadcastSharingSettingsActivityBinding(@NonNull ConstraintLayout rootView,
                                                    @NonNull AppCompatButton finishButton,
                                                    @NonNull FragmentContainerView fragmentContainer,
                                                    @NonNull ImageView image,
                                                    @NonNull TextView participantInviteSubtitle,
                                                    @NonNull SwitchCompat participantInviteSwitch,
                                                    @NonNull TextView participantInviteTitle,
                                                    @NonNull TextView titleText,
                                                    @NonNull ToolbarWithAction toolbar) {
        this.rootView = rootView;
        this.finishButton = finishButton;
        this.fragmentContainer = fragmentContainer;
        this.image = image;
        this.participantInviteSubtitle = participantInviteSubtitle;
        this.participantInviteSwitch = participantInviteSwitch;
        this.participantInviteTitle = participantInviteTitle;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BroadcastSharingSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BroadcastSharingSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached ensures the returned view is the layout root that bind expects. A
        // parent, when given, only supplies layout params until the flag below adds the view to
        // it.
        View root = inflater.inflate(R.layout.broadcast_sharing_settings_activity, parent, false);
        // If attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BroadcastSharingSettingsActivityBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by its resource name.
        int id;
        // The labeled block gives every failed lookup one shared exit: break skips the return and
        // lands on the throw with id still naming that view. With finish_button present but
        // fragment_container missing, the message names fragment_container, and later ids are
        // never looked up.
        missingId: {
            id = R.id.finish_button;
            AppCompatButton finishButton = ViewBindings.findChildViewById(rootView, id);
            if (finishButton == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.participant_invite_subtitle;
            TextView participantInviteSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (participantInviteSubtitle == null) {
                break missingId;
            }

            id = R.id.participant_invite_switch;
            SwitchCompat participantInviteSwitch = ViewBindings.findChildViewById(rootView, id);
            if (participantInviteSwitch == null) {
                break missingId;
            }

            id = R.id.participant_invite_title;
            TextView participantInviteTitle = ViewBindings.findChildViewById(rootView, id);
            if (participantInviteTitle == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.toolbar;
            ToolbarWithAction toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or the cast throws ClassCastException.
            return new BroadcastSharingSettingsActivityBinding((ConstraintLayout) rootView, finishButton,
                    fragmentContainer, image, participantInviteSubtitle, participantInviteSwitch,
                    participantInviteTitle, titleText, toolbar);
        }
        // Resolves the int id to its resource name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
