/*
 * Binds the views of the broadcast_request_user_cell layout into one object with a typed field per
 * child. Callers either inflate the layout through inflate, which ends in bind, or pass an
 * existing root straight to bind. bind looks up all five child ids and builds the object only when
 * each one is found; otherwise it throws, naming the first missing id. getRoot then returns the
 * same root that the fields were found under.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

/**
 * Instances come only from bind through the private constructor, so every field is non-null once
 * an instance exists.
 */
public final class BroadcastRequestUserCellBinding implements ViewBinding {
    /**
     * The layout's top view. bind casts it to ConstraintLayout, so a layout whose root is another
     * type fails there with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView cellAvatarRoundMask;

    @NonNull
    public final ImageView rightChevron;

    @NonNull
    public final TextView subtitle;

    /**
     * Typed as the app's UserImageView, so the user_image view in the layout must be that class or
     * a subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final UserImageView userImage;

    @NonNull
    public final TextView userName;

    private BroadcastRequestUserCellBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull ImageView cellAvatarRoundMask, @NonNull ImageView rightChevron,
                                            @NonNull TextView subtitle, @NonNull UserImageView userImage,
                                            @NonNull TextView userName) {
        this.rootView = rootView;
        this.cellAvatarRoundMask = cellAvatarRoundMask;
        this.rightChevron = rightChevron;
        this.subtitle = subtitle;
        this.userImage = userImage;
        this.userName = userName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BroadcastRequestUserCellBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no layout params from one and is not attached; the
        // caller adds it wherever it is needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BroadcastRequestUserCellBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for it, while false keeps the
        // returned view the layout root rather than the parent, so bind receives the right view.
        View root = inflater.inflate(R.layout.broadcast_request_user_cell, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it; the
        // one-argument inflate always passes false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BroadcastRequestUserCellBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by its resource name.
        int id;
        // Each failed lookup breaks out of this block, skipping the return and reaching the throw
        // below with id still set to that view. Lookups run in field order, so with both
        // right_chevron and user_name absent, the error names right_chevron.
        missingId: {
            id = R.id.cell_avatar_round_mask;
            ImageView cellAvatarRoundMask = ViewBindings.findChildViewById(rootView, id);
            if (cellAvatarRoundMask == null) {
                break missingId;
            }

            id = R.id.right_chevron;
            ImageView rightChevron = ViewBindings.findChildViewById(rootView, id);
            if (rightChevron == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.user_image;
            UserImageView userImage = ViewBindings.findChildViewById(rootView, id);
            if (userImage == null) {
                break missingId;
            }

            id = R.id.user_name;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            // Reached only after all five lookups returned non-null views.
            return new BroadcastRequestUserCellBinding((ConstraintLayout) rootView, cellAvatarRoundMask,
                    rightChevron, subtitle, userImage, userName);
        }
        // getResourceName turns the int id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
