/*
 * Binds the broadcast_topic_activity layout, rooted in a FrameLayout, into a toolbar, a
 * RecyclerView and the binding of an included join demo layout. bind looks up the three ids in
 * order, passing the included view to BroadcastJoinDemoViewBinding.bind before continuing. It
 * throws NullPointerException naming the first id not found in this layout.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.ToolbarWithActionText;

public final class BroadcastTopicActivityBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * A binding, not a View; the included layout's views and root are reached through it.
     */
    @NonNull
    public final BroadcastJoinDemoViewBinding joinADemo;

    @NonNull
    public final RecyclerView recyclerview;

    @NonNull
    public final ToolbarWithActionText toolbar;

    private BroadcastTopicActivityBinding(@NonNull FrameLayout rootView,
                                          @NonNull BroadcastJoinDemoViewBinding joinADemo,
                                          @NonNull RecyclerView recyclerview,
                                          @NonNull ToolbarWithActionText toolbar) {
        this.rootView = rootView;
        this.joinADemo = joinADemo;
        this.recyclerview = recyclerview;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BroadcastTopicActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BroadcastTopicActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Unattached inflate keeps the returned view as the layout root. parent only lends layout
        // params unless the flag below attaches the view, which needs parent non-null.
        View root = inflater.inflate(R.layout.broadcast_topic_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BroadcastTopicActivityBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by its resource name.
        int id;
        // A null lookup breaks out to the throw. Because join_a_demo comes first, a missing
        // included layout is reported before recyclerview or toolbar are checked.
        missingId: {
            id = R.id.join_a_demo;
            View joinADemo = ViewBindings.findChildViewById(rootView, id);
            if (joinADemo == null) {
                break missingId;
            }

            // The included layout's own bind runs here, so any failure inside it surfaces before
            // the remaining lookups.
            BroadcastJoinDemoViewBinding binding_joinADemo = BroadcastJoinDemoViewBinding.bind(joinADemo);

            id = R.id.recyclerview;
            RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
            if (recyclerview == null) {
                break missingId;
            }

            id = R.id.toolbar;
            ToolbarWithActionText toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast requires the layout root to be a FrameLayout, or it throws
            // ClassCastException.
            return new BroadcastTopicActivityBinding((FrameLayout) rootView, binding_joinADemo,
                    recyclerview, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
