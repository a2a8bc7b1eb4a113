/*
 * Shows the diffable sections inside a FrameLayout, so they can be embedded in any layout. A plain
 * view has no lifecycle of its own, so the owner must call configure with a LifecycleOwner before
 * the root adapter is set up. The adapter is created on first use, with this view as its listener.
 */
package co.prisator.marcopolo.ui.diffable

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.lifecycle.LifecycleOwner

abstract class DiffableView<
    SectionsType : DiffableSections<Type>,
    Type : DiffableSections.Type,
    CellFactory : DiffableCellFactory<SectionsType, Type>,
    ViewModel : DiffableViewModelIntf<SectionsType, Type>,
    >(
    context: Context,
    attributeSet: AttributeSet? = null,
) : FrameLayout(context, attributeSet),
    DiffableBase<
        SectionsType,
        Type,
        CellFactory,
        ViewModel
        >,
    ChannelsGroupieAdapterListener {

    /**
     * Configures the root adapter; must be called by the owner of this view with a
     * LifecycleOwner.
     */
    @CallSuper
    fun configure(lifecycleOwner: LifecycleOwner) {
        // Uses the view's own context, while lifecycle scoping comes entirely from the caller.
        configureRootAdapter(context, lifecycleOwner)
    }

    // MARK: - Groupie
    override val rootAdapter: ChannelsGroupieAdapter by lazy {
        // Passing this view as the listener routes the adapter's callbacks through
        // ChannelsGroupieAdapterListener.
        ChannelsGroupieAdapter(
            this
        )
    }
}
