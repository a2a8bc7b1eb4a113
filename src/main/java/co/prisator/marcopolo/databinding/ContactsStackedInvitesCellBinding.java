/*
 * Gives typed access to the views of the contacts_stacked_invites_cell layout: two name labels,
 * invite and skip texts, an avatar layout, a foreground view, a divider and a center guideline.
 * inflate builds the view tree and passes its root to bind. bind searches ten required children in
 * a fixed order and wraps the image child in a UserImageCellViewBinding. Only bind calls the
 * private constructor, so an instance exists only when all ten lookups succeed. Otherwise bind
 * throws, naming the first missing resource.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class ContactsStackedInvitesCellBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline centerGuideline;

    @NonNull
    public final ConstraintLayout contactsStackedAvatarLayout;

    @NonNull
    public final View contactsStackedInviteCellFg;

    @NonNull
    public final TextView contactsStackedInviteCellFirstName;

    /**
     * Nested binding for the image sub-layout; only this wrapper is kept, not the raw view found
     * by id.
     */
    @NonNull
    public final UserImageCellViewBinding contactsStackedInviteCellImg;

    @NonNull
    public final TextView contactsStackedInviteCellInvite;

    @NonNull
    public final TextView contactsStackedInviteCellLastName;

    @NonNull
    public final LinearLayout contactsStackedInviteCellName;

    @NonNull
    public final TextView contactsStackedInviteCellSkip;

    @NonNull
    public final View verticalButtonDivider;

    /**
     * Private; bind is the only caller, and it calls this only after every argument has been
     * found.
     */
    private ContactsStackedInvitesCellBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline centerGuideline, @NonNull ConstraintLayout contactsStackedAvatarLayout,
            @NonNull View contactsStackedInviteCellFg,
            @NonNull TextView contactsStackedInviteCellFirstName,
            @NonNull UserImageCellViewBinding contactsStackedInviteCellImg,
            @NonNull TextView contactsStackedInviteCellInvite,
            @NonNull TextView contactsStackedInviteCellLastName,
            @NonNull LinearLayout contactsStackedInviteCellName,
            @NonNull TextView contactsStackedInviteCellSkip, @NonNull View verticalButtonDivider) {
        this.rootView = rootView;
        this.centerGuideline = centerGuideline;
        this.contactsStackedAvatarLayout = contactsStackedAvatarLayout;
        this.contactsStackedInviteCellFg = contactsStackedInviteCellFg;
        this.contactsStackedInviteCellFirstName = contactsStackedInviteCellFirstName;
        this.contactsStackedInviteCellImg = contactsStackedInviteCellImg;
        this.contactsStackedInviteCellInvite = contactsStackedInviteCellInvite;
        this.contactsStackedInviteCellLastName = contactsStackedInviteCellLastName;
        this.contactsStackedInviteCellName = contactsStackedInviteCellName;
        this.contactsStackedInviteCellSkip = contactsStackedInviteCellSkip;
        this.verticalButtonDivider = verticalButtonDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactsStackedInvitesCellBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned root is detached and has no layout params
        // derived from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactsStackedInvitesCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the cell's own root, which bind needs;
        // the parent only supplies layout params. parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.contacts_stacked_invites_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactsStackedInvitesCellBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first missing view.
        int id;
        // Lookups run top to bottom and each stores its id first, so a break reports the earliest
        // gap. For example, with the first name missing, id is
        // R.id.contacts_stacked_invite_cell_first_name, and the image, invite, last name, name,
        // skip and divider are never searched.
        missingId: {
            id = R.id.center_guideline;
            Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
            if (centerGuideline == null) {
                break missingId;
            }

            id = R.id.contacts_stacked_avatar_layout;
            // findChildViewById is generic, so the assignment casts the found view to the declared
            // type. If the id belongs to a view of another class, a ClassCastException is thrown
            // rather than a break.
            ConstraintLayout contactsStackedAvatarLayout = ViewBindings.findChildViewById(rootView, id);
            if (contactsStackedAvatarLayout == null) {
                break missingId;
            }

            id = R.id.contacts_stacked_invite_cell_fg;
            View contactsStackedInviteCellFg = ViewBindings.findChildViewById(rootView, id);
            if (contactsStackedInviteCellFg == null) {
                break missingId;
            }

            id = R.id.contacts_stacked_invite_cell_first_name;
            TextView contactsStackedInviteCellFirstName = ViewBindings.findChildViewById(rootView, id);
            if (contactsStackedInviteCellFirstName == null) {
                break missingId;
            }

            id = R.id.contacts_stacked_invite_cell_img;
            View contactsStackedInviteCellImg = ViewBindings.findChildViewById(rootView, id);
            if (contactsStackedInviteCellImg == null) {
                break missingId;
            }
            // The nested image layout is bound right after its container is found, so an exception
            // from it comes before the remaining five lookups.
            UserImageCellViewBinding binding_contactsStackedInviteCellImg = UserImageCellViewBinding.bind(contactsStackedInviteCellImg);

            id = R.id.contacts_stacked_invite_cell_invite;
            TextView contactsStackedInviteCellInvite = ViewBindings.findChildViewById(rootView, id);
            if (contactsStackedInviteCellInvite == null) {
                break missingId;
            }

            id = R.id.contacts_stacked_invite_cell_last_name;
            TextView contactsStackedInviteCellLastName = ViewBindings.findChildViewById(rootView, id);
            if (contactsStackedInviteCellLastName == null) {
                break missingId;
            }

            id = R.id.contacts_stacked_invite_cell_name;
            // Typed as LinearLayout, so the view under contacts_stacked_invite_cell_name must be
            // one for this cast to hold.
            LinearLayout contactsStackedInviteCellName = ViewBindings.findChildViewById(rootView, id);
            if (contactsStackedInviteCellName == null) {
                break missingId;
            }

            id = R.id.contacts_stacked_invite_cell_skip;
            TextView contactsStackedInviteCellSkip = ViewBindings.findChildViewById(rootView, id);
            if (contactsStackedInviteCellSkip == null) {
                break missingId;
            }

            id = R.id.vertical_button_divider;
            View verticalButtonDivider = ViewBindings.findChildViewById(rootView, id);
            if (verticalButtonDivider == null) {
                break missingId;
            }

            // The root cast requires a ConstraintLayout at the top of the layout. It is reached
            // only once all ten children are present.
            return new ContactsStackedInvitesCellBinding((ConstraintLayout) rootView, centerGuideline,
                    contactsStackedAvatarLayout, contactsStackedInviteCellFg,
                    contactsStackedInviteCellFirstName, binding_contactsStackedInviteCellImg,
                    contactsStackedInviteCellInvite, contactsStackedInviteCellLastName,
                    contactsStackedInviteCellName, contactsStackedInviteCellSkip,
                    verticalButtonDivider);
        }
        // The id left from the failed step is turned into its package:id/entry_name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws a NullPointerException instead of leaving any field null, which keeps the
        // @NonNull promise on every public field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
