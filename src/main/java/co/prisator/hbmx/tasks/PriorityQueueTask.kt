/*
 * Task variant that runs its work on TaskManager's priority queue, passing its name and numeric
 * priority (LOW -1, DEFAULT 0, HIGH 1) with each runnable.
 */
package co.prisator.hbmx.tasks

abstract class PriorityQueueTask<T> @JvmOverloads constructor(
    name: String? = null,
    priority: Priority,
) : Task<T>(name) {
    private val _priority: Priority = priority

    override fun isRunningOnIntendedThread(): Boolean {
        return TaskManager.getInstance().isRunningOnPriorityQueue
    }

    override fun runOnIntendedThread(runnable: Runnable) {
        TaskManager.getInstance().runOnPriorityQueue(runnable, this._name, this._priority.rawValue)
    }

    enum class Priority(val rawValue: Int) {
        LOW(-1), DEFAULT(0), HIGH(1)
    }
}
