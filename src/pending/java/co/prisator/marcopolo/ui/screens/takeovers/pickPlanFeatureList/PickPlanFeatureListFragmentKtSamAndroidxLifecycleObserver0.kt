/*
 * Adapts a one-argument Kotlin function to a lifecycle Observer and passes each value to it;
 * equality and hash code follow the wrapped function, so two adapters around the same function are
 * equal.
 */
package co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

internal class PickPlanFeatureListFragmentKtSamAndroidxLifecycleObserver0(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && functionDelegate == (other as FunctionAdapter).functionDelegate
    override val functionDelegate: Function<*>
        get() = function
    override fun hashCode(): Int = functionDelegate.hashCode()
}
