/*
 * Adapts a lambda to a LiveData Observer. Equality and hash follow the wrapped function, so two
 * wrappers around the same function instance compare equal.
 */
package co.prisator.marcopolo.ui.screens.home

import androidx.lifecycle.Observer

internal class RootNavigationActivityObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) = function(value)

    override fun equals(other: Any?): Boolean =
        other is RootNavigationActivityObserver && function == other.function

    override fun hashCode(): Int = function.hashCode()
}
