/*
 * Runs a suspend task on appScope unless a task with the same id is still running. Ids live in a
 * set guarded by a mutex: an id is added before its task starts and removed in a finally block, so
 * it is cleared even when the task throws.
 */
package co.prisator.common.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Manage a set of "in-progress" ids to make sure the same task isn't run twice at once.
 */
class InProgressTask<T>(private val appScope: CoroutineScope) {
    private val inProgressMutex: Mutex = Mutex()
    private val inProgress: MutableSet<T> = mutableSetOf()

    fun launchOrSkip(id: T, task: suspend () -> Unit) {
        appScope.launch {
            inProgressMutex.withLock {
                if (!inProgress.contains(id)) {
                    inProgress.add(id)
                } else {
                    // The check runs inside the launched coroutine, so launchOrSkip returns at
                    // once and a skipped call gives no signal.
                    return@launch
                }
            }
            try {
                task()
            } finally {
                inProgressMutex.withLock {
                    inProgress.remove(id)
                }
            }
        }
    }
}
