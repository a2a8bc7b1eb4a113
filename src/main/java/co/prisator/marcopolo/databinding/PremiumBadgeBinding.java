/*
 * Wraps a view tree whose root is a LinearLayout and binds no children, so only that root is
 * exposed.
 */
package co.prisator.marcopolo.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class PremiumBadgeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public PremiumBadgeBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PremiumBadgeBinding bind(@NonNull View rootView) {
        // Rejects a null root with a named message before the cast; a root that is not a
        // LinearLayout throws a ClassCastException.
        Objects.requireNonNull(rootView, "rootView");

        return new PremiumBadgeBinding((LinearLayout) rootView);
    }
}
