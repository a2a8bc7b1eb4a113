/*
 * Binds a cell whose root is a CardView containing one required VideoImageView. inflate builds the
 * view tree and passes it to bind, which finds the image view below the root. If the view is
 * absent, bind throws a NullPointerException naming the id. With a single view there is no
 * labelled block, and the throw sits inline.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.VideoImageView;

public final class BroadcastResponseCellBinding implements ViewBinding {
@NonNull
private final CardView rootView;

@NonNull
public final VideoImageView videoImageView;

private BroadcastResponseCellBinding(
        @NonNull CardView rootView,
        @NonNull VideoImageView videoImageView) {
    this.rootView = rootView;
    this.videoImageView = videoImageView;
}

/**
 * getRoot narrows the ViewBinding return type to CardView, so callers get CardView methods without
 * casting.
 */
@Override
@NonNull
public CardView getRoot() {
    return rootView;
}

@NonNull
public static BroadcastResponseCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static BroadcastResponseCellBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
    View view = inflater.inflate(R.layout.broadcast_response_cell, parent, false);
    if (attachToParent) {
        parent.addView(view);
    }
    return bind(view);
}

@NonNull
public static BroadcastResponseCellBinding bind(@NonNull View rootView) {
    // Missing required view with ID: co.prisator.marcopolo:id/video_image_view
    VideoImageView videoImageView = ViewBindings.findChildViewById(rootView, R.id.video_image_view);
    if (videoImageView == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(
            rootView.getResources().getResourceName(R.id.video_image_view)));
    }


    // Throws ClassCastException if the root handed to bind is not a CardView.
    return new BroadcastResponseCellBinding((CardView) rootView, videoImageView);
}
}
