/*
 * Forwards each call to the given owner producer. The owner is fetched anew every time rather than
 * cached here.
 */
package co.prisator.marcopolo.ui.screens.conversation

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProducer3(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
