/*
 * Base RecyclerView adapter that keeps an optional activity and a ViewHolder typed by its view.
 * notifyChanged and notifyInvalidated both refresh the whole data set and then call an overridable
 * hook, so subclasses can act right after each refresh.
 */
package co.prisator.marcopolo.ui.recyclerAdapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerAdapter<ViewType extends View> extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder<ViewType>> {

    @Nullable
    protected final FragmentActivity _activity;

    public RecyclerAdapter(@Nullable FragmentActivity activity) {
        super();
        _activity = activity;
    }

    @Nullable
    public FragmentActivity getActivity() {
        return _activity;
    }

    public void notifyChanged() {
        notifyDataSetChanged();
        onChanged();
    }

    public void onChanged() {

    }

    public void notifyInvalidated() {
        notifyDataSetChanged();
        onInvalidated();
    }

    public void onInvalidated() {

    }

    /**
     * The holder stores its view as itemView; getView casts it back to the type it was built with.
     */
    public static class ViewHolder<ViewType extends View> extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull ViewType view) {
            super(view);
        }

        @SuppressWarnings({"UnusedDeclaration"})
        public @NonNull
        ViewType getView() {
            //noinspection unchecked
            return (ViewType)itemView;
        }
    }
}
