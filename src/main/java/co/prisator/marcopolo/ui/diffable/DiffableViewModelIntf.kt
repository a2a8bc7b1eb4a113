/*
 * Contract that exposes sections both as LiveData and as a Flow, has an isFlow flag, and handles
 * moves.
 */
package co.prisator.marcopolo.ui.diffable

import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.Flow

interface DiffableViewModelIntf<
    SectionsType : DiffableSections<Type>,
    Type : DiffableSections.Type> :
    DiffableBase.MoveHandler {

    val sections: LiveData<SectionsType>
    val sectionsFlow: Flow<SectionsType>

    val isFlow: Boolean
}
