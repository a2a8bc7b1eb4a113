/*
 * Gives typed access to the views of the contacts_list_cell_view layout, so callers read fields
 * instead of searching by id. inflate builds the view tree from that layout, can add it to a
 * parent, and passes the root to bind. bind looks up seven required children in a fixed order and
 * wraps the avatar child in its own UserImageCellViewBinding. It then hands everything to the
 * private constructor, so every instance has all fields set once. If any child is missing, bind
 * throws instead of returning a partial binding, and the message names the resource of the first
 * absent view.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class ContactsListCellViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline bottomGuideline;

    @NonNull
    public final TextView contactsListCellViewActionText;

    /**
     * A nested binding over the avatar sub-layout, not the raw view, so its inner views are
     * reached through this object.
     */
    @NonNull
    public final UserImageCellViewBinding contactsListCellViewAvatar;

    @NonNull
    public final View contactsListCellViewKeyLine;

    @NonNull
    public final TextView contactsListCellViewSubtitle;

    @NonNull
    public final TextView contactsListCellViewTitle;

    @NonNull
    public final Guideline topGuideline;

    /**
     * Private so that bind is the only way to build an instance, and bind checks every child
     * first.
     */
    private ContactsListCellViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline bottomGuideline, @NonNull TextView contactsListCellViewActionText,
            @NonNull UserImageCellViewBinding contactsListCellViewAvatar,
            @NonNull View contactsListCellViewKeyLine,
            @NonNull TextView contactsListCellViewSubtitle, @NonNull TextView contactsListCellViewTitle,
            @NonNull Guideline topGuideline) {
        this.rootView = rootView;
        this.bottomGuideline = bottomGuideline;
        this.contactsListCellViewActionText = contactsListCellViewActionText;
        this.contactsListCellViewAvatar = contactsListCellViewAvatar;
        this.contactsListCellViewKeyLine = contactsListCellViewKeyLine;
        this.contactsListCellViewSubtitle = contactsListCellViewSubtitle;
        this.contactsListCellViewTitle = contactsListCellViewTitle;
        this.topGuideline = topGuideline;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactsListCellViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached until
        // the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactsListCellViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the layout's own root, which bind
        // needs. A given parent only lets the inflater create fitting layout params. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.contacts_list_cell_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactsListCellViewBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first missing view.
        int id;
        // Each step sets id before its lookup, so after a break id names the view that failed. For
        // example, if the bottom guideline, action text, avatar, key line and subtitle are found
        // but the title is not, id holds R.id.contacts_list_cell_view_title and top_guideline is
        // never searched.
        missingId: {
            id = R.id.bottom_guideline;
            Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
            if (bottomGuideline == null) {
                break missingId;
            }

            id = R.id.contacts_list_cell_view_action_text;
            TextView contactsListCellViewActionText = ViewBindings.findChildViewById(rootView, id);
            if (contactsListCellViewActionText == null) {
                break missingId;
            }

            id = R.id.contacts_list_cell_view_avatar;
            View contactsListCellViewAvatar = ViewBindings.findChildViewById(rootView, id);
            if (contactsListCellViewAvatar == null) {
                break missingId;
            }
            // The nested binding is built as soon as the avatar container is found, so any
            // exception from it surfaces before the key line, subtitle, title and top guideline
            // are checked.
            UserImageCellViewBinding binding_contactsListCellViewAvatar = UserImageCellViewBinding.bind(contactsListCellViewAvatar);

            id = R.id.contacts_list_cell_view_key_line;
            View contactsListCellViewKeyLine = ViewBindings.findChildViewById(rootView, id);
            if (contactsListCellViewKeyLine == null) {
                break missingId;
            }

            id = R.id.contacts_list_cell_view_subtitle;
            TextView contactsListCellViewSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (contactsListCellViewSubtitle == null) {
                break missingId;
            }

            id = R.id.contacts_list_cell_view_title;
            TextView contactsListCellViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (contactsListCellViewTitle == null) {
                break missingId;
            }

            id = R.id.top_guideline;
            Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
            if (topGuideline == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a ConstraintLayout. Any other root
            // type throws ClassCastException here, even when every child was found.
            return new ContactsListCellViewBinding((ConstraintLayout) rootView, bottomGuideline,
                    contactsListCellViewActionText, binding_contactsListCellViewAvatar, contactsListCellViewKeyLine,
                    contactsListCellViewSubtitle, contactsListCellViewTitle, topGuideline);
        }
        // getResourceName turns the numeric id into a readable name of the form
        // package:id/entry_name, so the message shows which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
