/*
 * Reads a StateFlow's current value in Compose, collecting only while the lifecycle is active.
 */
package co.prisator.common.coroutines

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.StateFlow

@Composable
fun <T> StateFlow<T>.collectValue(): T {
    val lifecycleAwareFlow = collectAsStateWithLifecycle()
    return lifecycleAwareFlow.value
}
