package co.prisator.common.utils

import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/***
 * ActionStateFlow solves the problem of holding a State
 * that is meant for a single 'consumer'. There are various scenarios where
 * this comes up.
 */
open class ActionStateFlow<T> {

    val stateFlow: MutableStateFlow<ActionData<T>?>

    constructor(action: T? = null) {
        // A null action starts empty; consumers wait until a value is set.
        stateFlow = if (action == null) {
            MutableStateFlow(null)
        } else {
            MutableStateFlow(ActionData(false, action))
        }
    }

    fun consume(scope: CoroutineScope, block: suspend (T) -> Unit): Job {
        return stateFlow.filterNotNull().filter { !it.isConsumed }.onEach {
            // Marked consumed before block runs, so the re-emitted consumed copy is filtered out
            // and not delivered again.
            stateFlow.value = it.copy(isConsumed = true)
            block(it.data)
        }.launchIn(scope)
    }

    /**
     * Collecting a StateFlow never completes, so this suspends until the caller's coroutine is
     * cancelled.
     */
    suspend fun consume(block: suspend (T) -> Unit) {
        stateFlow.filterNotNull().filter { !it.isConsumed }.collect {
            stateFlow.value = it.copy(isConsumed = true)
            block(it.data)
        }
    }

    /**
     * Since this function has to be called within a different coroutine this
     * should only be used when testing.
     */
    @VisibleForTesting
    suspend fun first(): T? = stateFlow.first()?.data
}
