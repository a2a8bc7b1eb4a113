/*
 * Exposes the sections stream as LiveData for a view model whose data comes from sectionsFlow, and
 * reports isFlow as true.
 */
package co.prisator.marcopolo.ui.diffable

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

abstract class DiffableFlowViewModel<
    SectionsType : DiffableSections<Type>,
    Type : DiffableSections.Type
    >(
) : ViewModel(), DiffableViewModelIntf<SectionsType, Type>, DiffableBase.MoveHandler {

    override val isFlow: Boolean = true

    // Lazy, so sectionsFlow is read and converted only on first access, after any subclass
    // properties it depends on have been initialized.
    override val sections: LiveData<SectionsType> by lazy {
        sectionsFlow.asLiveData()
    }
}
