/*
 * Bottom-sheet counterpart of DiffableActivity. It holds the same kind of lazily created adapter,
 * which reports display and recycle events to this fragment. The adapter is configured once the
 * fragment's view exists.
 */
package co.prisator.marcopolo.ui.diffable

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class DiffableBottomSheetDialogFragment<
    SectionsType : DiffableSections<Type>,
    Type : DiffableSections.Type,
    CellFactory : DiffableCellFactory<SectionsType, Type>,
    ViewModel : DiffableViewModelIntf<SectionsType, Type>
>
    : BottomSheetDialogFragment(),
    DiffableBase<SectionsType, Type, CellFactory, ViewModel>,
    ChannelsGroupieAdapterListener {

    override val rootAdapter: ChannelsGroupieAdapter by lazy { ChannelsGroupieAdapter(this) }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses viewLifecycleOwner rather than the fragment. Anything tied to this lifecycle then
        // follows the view, which can be destroyed and recreated while the fragment lives.
        configureRootAdapter(requireContext(), viewLifecycleOwner)
    }
}
