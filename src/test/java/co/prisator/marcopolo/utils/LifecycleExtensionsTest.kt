/*
 * Checks that the instantiate extension returns the same ViewModel that the provider's own get
 * yields for that class.
 */
package co.prisator.marcopolo.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import org.junit.Assert.assertSame
import org.junit.Test

class LifecycleExtensionsTest {
    class Probe : ViewModel()

    @Test
    fun instantiateReturnsTheProvidersViewModel() {
        val provider = ViewModelProvider(ViewModelStore(), ViewModelProvider.NewInstanceFactory())
        val viewModel: Any = provider.instantiate<Probe>()
        /**
         * The store keeps the first instance it makes, so a second get must return that same
         * object.
         */
        assertSame(provider.get(Probe::class.java), viewModel)
    }
}
