package co.prisator.marcopolo.ui.screens.storageHub.playback

import androidx.lifecycle.ViewModelStoreOwner

// Resolves the view model store owner from the owner producer.
class ViewModelStoreOwnerProvider(private val ownerProducer: () -> Any) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        // The producer must return a ViewModelStoreOwner; anything else throws ClassCastException
        // here.
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
