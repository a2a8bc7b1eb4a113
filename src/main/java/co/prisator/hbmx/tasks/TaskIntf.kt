/*
 * Declares how a task is started; each call returns an observable that later carries the result.
 */
package co.prisator.hbmx.tasks

interface TaskIntf<T> {
    fun submit(): TaskObservable<T>
    /**
     * Task's version always goes through runOnIntendedThread, even when submit would run inline.
     */
    fun submitOnNewThread(): TaskObservable<T>
}
