/*
 * Binds a cell whose root is a ConstraintLayout holding one required child, the divider. Callers
 * either inflate the layout through one of the two inflate methods or pass an existing root to
 * bind. Both paths end in bind, which looks the divider up once and keeps the reference, so later
 * access needs no search.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class BroadcastInteractionSeeMoreCellBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final View divider;

private BroadcastInteractionSeeMoreCellBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull View divider) {
    this.rootView = rootView;
    this.divider = divider;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
    return rootView;
}

@NonNull
public static BroadcastInteractionSeeMoreCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static BroadcastInteractionSeeMoreCellBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params from that
    // parent and leaves attaching to the branch below. If attachToParent is true and parent is
    // null, addView throws.
    View view = inflater.inflate(R.layout.broadcast_interaction_see_more_cell, parent, false);
    if (attachToParent) {
        parent.addView(view);
    }
    return bind(view);
}

@NonNull
public static BroadcastInteractionSeeMoreCellBinding bind(@NonNull View rootView) {
    // Missing required view with ID: co.prisator.marcopolo:id/divider
    View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
    if (divider == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(
            rootView.getResources().getResourceName(R.id.divider)));
    }


    // Throws ClassCastException if bind is given a root that is not a ConstraintLayout.
    return new BroadcastInteractionSeeMoreCellBinding((ConstraintLayout) rootView, divider);
}
}
