/*
 * ViewModel base that marks itself as not flow-based and builds sectionsFlow lazily from the
 * sections LiveData with asFlow.
 */
package co.prisator.marcopolo.ui.diffable

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow

abstract class DiffableViewModel<
    SectionsType : DiffableSections<Type>,
    Type : DiffableSections.Type> : ViewModel(),
    DiffableViewModelIntf<SectionsType, Type>, DiffableBase.MoveHandler {

    override val isFlow = false

    override val sectionsFlow by lazy {
        sections.asFlow()
    }
}
