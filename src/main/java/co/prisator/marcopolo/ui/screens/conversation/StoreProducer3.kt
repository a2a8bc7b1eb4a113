/*
 * Returns the view model store of the owner held in a Lazy. Reading value resolves the owner on
 * first use, and it is not resolved any earlier.
 */
package co.prisator.marcopolo.ui.screens.conversation

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class StoreProducer3(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
