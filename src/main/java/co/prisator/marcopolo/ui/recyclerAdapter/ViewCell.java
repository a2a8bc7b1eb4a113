/*
 * A FrameLayout that inflates a given layout resource into itself when it is built;
 * DefaultHeaderFactory uses it to make header views from a layout id.
 */
package co.prisator.marcopolo.ui.recyclerAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * There is no plain (Context) or (Context, AttributeSet) constructor, so this view cannot be
 * inflated from XML.
 */
@SuppressLint("ViewConstructor")
public final class ViewCell extends FrameLayout {

    public ViewCell(@NonNull Context context, @LayoutRes int viewID) {
        this(context, null, viewID);
    }

    public ViewCell(@NonNull Context context, @Nullable AttributeSet attrs, @LayoutRes int viewID) {
        super(context, attrs);
        // attachToRoot true makes the inflated layout a child of this frame.
        LayoutInflater.from(context).inflate(viewID, this, true);
    }

}
