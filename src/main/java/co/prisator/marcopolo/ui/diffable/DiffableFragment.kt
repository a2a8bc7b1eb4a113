/*
 * Shows the diffable sections inside a Fragment. The root adapter is created on first use, with
 * the fragment as its listener. onViewCreated then hands it the fragment's context and view
 * lifecycle.
 */
package co.prisator.marcopolo.ui.diffable

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment

abstract class DiffableFragment<
    SectionsType : DiffableSections<Type>,
    Type : DiffableSections.Type,
    CellFactory : DiffableCellFactory<SectionsType, Type>,
    ViewModel : DiffableViewModelIntf<SectionsType, Type>, >(
) : Fragment(),
    DiffableBase<
        SectionsType,
        Type,
        CellFactory,
        ViewModel
        >,
    ChannelsGroupieAdapterListener {

    // MARK: - Groupie
    override val rootAdapter: ChannelsGroupieAdapter by lazy {
        ChannelsGroupieAdapter(
            this
        )
    }

    // Subclasses that override this must call super, or configureRootAdapter is never run for the
    // new view.
    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view's lifecycle owner is passed because the fragment can outlive its view.
        configureRootAdapter(requireContext(), viewLifecycleOwner)
    }
}
