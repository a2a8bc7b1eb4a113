/*
 * Wraps a Kotlin function as a LiveData Observer that forwards each change to that function.
 */
package co.prisator.marcopolo.ui.screens.subscriptionOffer

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class PlusOfferFragmentObserverAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(o: Any?) = function(o)

    /**
     * Two adapters around the same function are equal and hash alike, so a new wrapper matches an
     * earlier one in equality-based lookups.
     */
    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode() = getFunctionDelegate().hashCode()
}
