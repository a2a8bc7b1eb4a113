/*
 * Calls the wrapped producer again on each invoke and caches nothing.
 */
package co.prisator.marcopolo.di

import androidx.lifecycle.ViewModelStoreOwner

class ConversationsListOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
