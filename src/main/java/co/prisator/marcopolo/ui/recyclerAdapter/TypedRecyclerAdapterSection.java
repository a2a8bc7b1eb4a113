package co.prisator.marcopolo.ui.recyclerAdapter;

import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.PlatformUtils;

/**
 * A typed section of the SectionedRecyclerAdapter, for any case where a model type is present.
 *
 * @param <T> The model type that will be used to fill the cells
 * @param <ViewType> The view type that will be used as cells
 */
public abstract class TypedRecyclerAdapterSection<T, ViewType extends View> extends RecyclerAdapterSection<ViewType> {

    //========================================================================================
    // region Members
    //========================================================================================

    /**
     * Tracks and receives the selection state of the typed items, if set.
     */
    @Nullable
    private RecyclerAdapterSelectionHandler _selectionHandler;

    // endregion Members

    //========================================================================================
    // region Constructors
    //========================================================================================

    //========================================================================================
    // region RecyclerAdapterSection overrides
    //========================================================================================

    /**
     * Creates the cell view through onCreateView
     *
     * @return A view meant to be used as a cell for a particular section
     */
    @Override
    @MainThread
    @Nullable
    public ViewType createView() {
        // Creating the cell is left to the subclass's onCreateView.
        return onCreateView();
    }

    @Override
    @MainThread
    public void bindView(ViewType view, int position) {
        PlatformUtils.AssertMainThread();

        // let the subclass populate the view
        T typedItem = getTypedItem(position);
        // The item can be null, for example when a prepared-query section cannot read the row, so
        // onBindView must accept null.
        onBindView(view, typedItem);

        if (_selectionHandler != null) {
            // The selected state is set again on every bind, because a recycled view still carries
            // the previous item's state.
            view.setSelected(_selectionHandler.isSelected(typedItem));
        }
    }

    @Override
    @MainThread
    public void notifyItemSelected(View view, int position, boolean isSelected) {
        PlatformUtils.AssertMainThread();

        if (_selectionHandler != null) {
            // The position is the row index from notifyRowClicked, with the header excluded.
            T typedItem = getTypedItem(position);
            _selectionHandler.itemSelectionChanged(view, typedItem, isSelected);
        }
    }

    // endregion RecyclerAdapterSection overrides

    /**
     * The constructor for the TypedRecyclerAdapterSection
     *
     * @param adapter The adapter that this section works with
     */
    public TypedRecyclerAdapterSection(@NonNull SectionedRecyclerAdapter adapter, @Nullable HeaderFactory headerFactory) {
        super(adapter, headerFactory);
    }

    // endregion Constructors

    //========================================================================================
    // region TypedRecyclerAdapterSection
    //========================================================================================

    /**
     * This method must be overridden to bind typed data to the view
     *
     * @param view     The view to be bound to the data
     * @param typeItem The individual item
     */
    @MainThread
    public abstract void onBindView(ViewType view, T typeItem);

    /**
     * This method must be overridden to create a typed view
     *
     * @return The new view
     */
    @MainThread
    public abstract ViewType onCreateView();

    /**
     * Implemented by subclasses to retrieve an item at a position.
     * @param position The position
     * @return The item
     */
    @MainThread
    public abstract T getTypedItem(int position);

    /**
     * Subclasses must implement a method that returns the current count.
     * @return The current item count for this section
     */
    public abstract int getTypedItemCount();

    @MainThread
    public void setSelectionHandler(@Nullable RecyclerAdapterSelectionHandler selectionHandler) {
        PlatformUtils.AssertMainThread();

        _selectionHandler = selectionHandler;
        // A handler makes the rows toggle their selection on click, and passing null turns that
        // off.
        _selectable = (selectionHandler != null);
    }

    // endregion TypedRecyclerAdapterSection
}
