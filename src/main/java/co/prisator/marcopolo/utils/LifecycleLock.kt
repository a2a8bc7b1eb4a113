package co.prisator.marcopolo.utils

import androidx.annotation.MainThread
import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.SerialTaskQueue
import co.prisator.marcopolo.video.camera.CameraManager
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.JvmStatic

/**
 * Utility to allow activity lifecycle to "lock" out certain operations (Anything wanting to depend on activity lifecycle
 * state). App code interested in lifecycle state for any particular operation in a particular thread can call take()
 * or takeSync() and pair with a `finally` wrapped release().
 * While an object holds the lifecycle lock there will be state that is guaranteed to not mutate out from under it except
 * for the thread holding the lock.
 *
 * NOTE: That all operations here refer to the CameraManager in their callbacks. This is mainly because LifecycleLock
 * in its current state will easily lock out CameraManager because CameraManager is very interested in lifecycle state
 * and would mutate state that is guarded by LifecycleLock.
 *
 * In theory these utilities could be used for any synchronization state wrt activity lifecycle in MainActivity, however
 * locking here will mostly only make sense if the consumer is interested in stuff that're guarded by the lock or the
 * consumer is interested in responding to lifecycle changes.
 *
 */
class LifecycleLock private constructor() : LogProducer {
    /**
     * Starts locked. Volatile because it is written on the callback queue and read from the main
     * thread and other callers.
     */
    @Volatile
    var isLocked = true
        private set
    /**
     * One serial queue keeps lock passes, unlock passes and directly submitted runnables in
     * submission order.
     */
    private val _lockCallbackQueue = SerialTaskQueue("LockCbExecutor")
    private val _lockActions: MutableList<Runnable> = ArrayList()
    private val _unlockActions: MutableList<Runnable> = ArrayList()
    private val _cbActionsMutex: Lock = ReentrantLock()

    /**
     * State most recently requested by take() or release(); read and written on the main thread only.
     */
    private var _requestedLocked = true

    private var _syncLatch: CountDownLatch? = null

    /**
     * Take lock in async dispatcher waiting for all lock actions to complete execution
     */
    @MainThread
    fun take(cameraManager: CameraManager) {
        PlatformUtils.AssertMainThread()
        // A no-op while the lock is already requested, so repeated calls never queue
        // duplicate lock passes.
        if (!_requestedLocked) {
            log.info("Entering lifecycle lock")
            _requestedLocked = true
            // A fresh latch per take lets sync() block until this pass finishes.
            val syncLatch = CountDownLatch(1)
            _syncLatch = syncLatch
            _lockCallbackQueue.submit(Runnable {
                // The camera manager is notified before any registered lock action runs.
                cameraManager.onTakeLifecycleLock()
                _cbActionsMutex.lock()
                for (runnable in _lockActions) {
                    // A throwing action is logged and does not stop the remaining actions.
                    try {
                        runnable.run()
                    } catch (e: Throwable) {
                        log.info("Caught exception executing lock callback:", e)
                    }
                }
                // Lock actions are one-shot; they must be registered again for the next take.
                _lockActions.clear()
                _cbActionsMutex.unlock()
                // Flipped only after every action has run, so isLocked never reads true mid-pass.
                isLocked = true
                log.info("Lifecycle lock complete")
                syncLatch.countDown()
            })
        } else {
            log.info("Lifecycle lock already held")
        }
    }

    /**
     * Take lock and block this thread until all lock actions queued from a previous take() call are complete.
     */
    @MainThread
    fun takeSync(cameraManager: CameraManager): Boolean {
        PlatformUtils.AssertMainThread()
        take(cameraManager)
        return sync()
    }

    /**
     * Release the lifecycle lock
     */
    @MainThread
    fun release(cameraManager: CameraManager) {
        PlatformUtils.AssertMainThread()
        if (_requestedLocked) {
            log.info("Releasing lifecycle lock")
            _requestedLocked = false
            // Unlike take, no latch is created, so sync() cannot wait for an unlock pass.
            _lockCallbackQueue.submit(Runnable {
                cameraManager.onReleaseLifecycleLock()
                _cbActionsMutex.lock()
                for (runnable in _unlockActions) {
                    try {
                        runnable.run()
                    } catch (e: Throwable) {
                        log.info("Caught exception executing unlock callback:", e)
                    }
                }
                _unlockActions.clear()
                _cbActionsMutex.unlock()
                isLocked = false
                log.info("Lifecycle unlock complete")
            })
        }
    }

    /**
     * Block until current lock pending callbacks are complete
     *
     * @return true if synced, false if the thread has been interrupted or the timeout exceeded.
     */
    @MainThread
    fun sync(): Boolean {
        PlatformUtils.AssertMainThread()
        // wait for current lock callbacks to complete
        if (_syncLatch != null) {
            try {
                log.info("Waiting for lifecycle lock")
                // Waits at most 3 seconds. On timeout the latch is kept so a later sync can wait
                // on it again.
                if (!_syncLatch!!.await(3, TimeUnit.SECONDS)) {
                    log.warn("Timeout waiting for lifecycle lock!")
                    return false
                }
            } catch (e: InterruptedException) {
                log.warn("Interrupted during LifecycleLock.sync", e)
                return false
            }
            // Cleared only after a successful wait.
            _syncLatch = null
        }
        return true
    }

    /**
     * Execute supplied runnable only when the lifecycle lock is being held
     */
    fun runOnLock(runnable: Runnable) {
        // While unlocked the action waits for the next take. While locked it goes straight to the
        // serial queue behind any pending passes.
        if (!isLocked) {
            _cbActionsMutex.lock()
            _lockActions.add(runnable)
            _cbActionsMutex.unlock()
        } else {
            _lockCallbackQueue.submit(runnable)
        }
    }

    /**
     * Execute supplied runnable only when the lifecycle lock is being released
     */
    fun runOnUnlock(runnable: Runnable) {
        if (isLocked) {
            _cbActionsMutex.lock()
            _unlockActions.add(runnable)
            _cbActionsMutex.unlock()
        } else {
            _lockCallbackQueue.submit(runnable)
        }
    }

    /**
     * Remove the runnable from runOnLock and synchronize removal with what's being executed via `runOnLock`.
     * This assures that in a critical section after any running lock callbacks are complete that the runnable that
     * is passed will not be executed.
     */
    fun removeRunOnLock(runnable: Runnable) {
        // Holding the mutex means removal cannot interleave with a lock pass iterating the list.
        _cbActionsMutex.lock()
        _lockActions.remove(runnable)
        _cbActionsMutex.unlock()
    }

    /**
     * Throwing and catching puts a stack trace in the log; nothing propagates to the caller.
     */
    fun reportAccessError() {
        try {
            throw IllegalAccessException("Lifecycle locked")
        } catch (e: Throwable) {
            log.error("Operation not permitted - lifecycle locked", e)
        }
    }

    /**
     * Logs first, then rethrows the same exception to the caller.
     */
    @Throws(IllegalArgumentException::class)
    fun throwAccessError() {
        try {
            throw IllegalArgumentException("Lifecycle locked")
        } catch (e: Throwable) {
            log.error("Operation not permitted - lifecycle locked", e)
            throw e
        }
    }

    companion object {
        private var _instance: LifecycleLock? = null

        @JvmStatic
        val instance: LifecycleLock
            /**
             * Synchronized so concurrent first calls create only one instance.
             */
            @Synchronized get() {
                if (_instance == null) {
                    _instance = LifecycleLock()
                }
                return _instance!!
            }
    }
}
