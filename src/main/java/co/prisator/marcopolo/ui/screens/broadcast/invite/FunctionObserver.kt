/*
 * Wraps a single-argument function as an Observer of Any?. Every onChanged value goes straight to
 * that function, which is also what equality and hashing use.
 */
package co.prisator.marcopolo.ui.screens.broadcast.invite

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer backed by a function; equality and hash follow the wrapped function
internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(any: Any?) {
        function(any)
    }

    override fun equals(other: Any?): Boolean {
        // The other object must be both an Observer and a FunctionAdapter. Anything else,
        // including an observer wrapping an equal function without FunctionAdapter, compares
        // unequal.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
