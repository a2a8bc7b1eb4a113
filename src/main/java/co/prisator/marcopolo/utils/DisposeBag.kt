/*
 * Tracks LiveData observers and coroutine jobs registered through the bind and execute overloads
 * so that clear can remove and cancel them together. Observers are grouped by the LiveData they
 * were attached to, and flow collections and lifecycle-bound blocks are kept as Jobs. Both
 * collections are emptied by clear, so the bag can be reused afterwards.
 */
package co.prisator.marcopolo.utils

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class DisposeBag {

    /**
     * Keyed by LiveData so clear can call removeObserver on the same instance each observer was
     * registered with; an observer bound twice is stored twice.
     */
    private val _observers: MutableMap<LiveData<*>, MutableList<Observer<*>>> = mutableMapOf()
    private val _jobs: MutableList<Job> = mutableListOf()

    fun <T : Any?> bind(liveData: LiveData<T>, lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
        val list = _observers.getOrPut(liveData) { mutableListOf() }
        liveData.observe(lifecycleOwner, observer)
        list.add(observer)
    }

    fun <T : Any?> bind(liveData: LiveData<T>, observer: Observer<T>) {
        val list = _observers.getOrPut(liveData) { mutableListOf() }
        // observeForever is not tied to any lifecycle, so this observer stays active until clear
        // removes it.
        liveData.observeForever(observer)
        list.add(observer)
    }

    fun <T> bind(flow: Flow<T>, lifecycleOwner: LifecycleOwner, action: suspend (T) -> Unit) {
        lifecycleOwner.lifecycleScope.launch {
            // The collection Job is a child of the lifecycleScope coroutine and is added to _jobs
            // only once that outer coroutine starts running.
            _jobs += flow
                .onEach(action)
                .launchIn(this)
        }
    }

    fun execute(lifecycleOwner: LifecycleOwner, block: suspend () -> Unit) {
        _jobs += lifecycleOwner.lifecycleScope.launch {
            // The block restarts each time the owner reaches STARTED and is cancelled when it
            // drops below, and every restart appends another Job.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                _jobs += launch { block() }
            }
        }
    }

    fun clear() {
        for (liveData in _observers.keys) {
            // The cast only restores a type argument lost in storage.
            _observers[liveData]?.forEach { observer ->
                liveData.removeObserver(observer as Observer<Any>)
            }
        }
        _observers.clear()

        for (job in _jobs) {
            job.cancel()
        }
        _jobs.clear()
    }
}
