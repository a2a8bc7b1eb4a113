package co.prisator.marcopolo.ui.screens.storageHub.playback

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

// Supplies the view model store of the lazily resolved owner.
class ViewModelStoreProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Reading the value resolves the owner on first call, not at construction.
        return ownerDelegate.value.viewModelStore
    }
}
