/*
 * Wraps a lambda as a LiveData Observer that compares equal to any other Observer adapter around
 * the same function, with hashCode taken from that function so equals and hashCode stay
 * consistent.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

private class PlusUpsellTakeoverVariantsFragmentObserver<T>(
    private val function: (T) -> Unit,
) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = functionDelegate.hashCode()
}
