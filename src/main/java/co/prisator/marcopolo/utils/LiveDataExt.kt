package co.prisator.marcopolo.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import co.prisator.common.utils.Quad
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Starts with the source's current value so observers get it at once; later values equal to the
 * last one (by equals) are dropped.
 */
fun <Value> LiveData<Value>.initializedDistinctUntilChanged(): LiveData<Value> {
    val result = MediatorLiveData<Value>()
    result.value = value
    result.addSource(this) {
        if (result.value != it) {
            result.value = it
        }
    }
    return result
}

/**
 * The current value is transformed right away only if it is non-null; a source holding null emits
 * nothing until it changes.
 */
fun <Source, Output> LiveData<Source>.initializedMap(transform: (Source) -> Output): LiveData<Output> {
    val output = MediatorLiveData<Output>()
    value?.let {
        output.value = transform(it)
    }
    output.addSource(this) {
        output.value = transform(it)
    }
    return output
}

fun <T> LiveData<T>.debounce(
    duration: Long = 1000L,
    coroutineScope: CoroutineScope
) = MediatorLiveData<T>().also { mld ->
    var job: Job? = null
    mld.addSource(this) {
        job?.cancel()
        // Each emission cancels the pending job, so only a value followed by `duration` ms of
        // quiet is published.
        job = coroutineScope.launch {
            delay(duration)
            // Reads the source's value when the delay ends, not the value that started the timer.
            mld.value = this@debounce.value
        }
    }
}

/**
 * Add one object to the set held by this MutableLiveData, updating the value in the process.
 * If the current value of the MutableLiveData is null, nothing will happen!
 */
fun <T> MutableLiveData<MutableSet<T>>.add(entry: T) {
    val set = value ?: return
    set.add(entry)
    // The same set is reassigned after the in-place change; that reassignment is what notifies
    // observers.
    value = set
}

/**
 * Add all objects contained in [entry] to the set held by this MutableLiveData, updating the value in the process.
 * If the current value of the MutableLiveData is null, nothing will happen!
 */
fun <T : Any> MutableLiveData<MutableSet<T>>.addAll(entry: Collection<T>) {
    val set = value ?: return
    set.addAll(entry)
    value = set
}

/**
 * Remove one object from the set held by this MutableLiveData, updating the value in the process.
 * If the current value of the MutableLiveData is null, nothing will happen!
 */
fun <T> MutableLiveData<MutableSet<T>>.remove(entry: T) {
    val set = value ?: return
    set.remove(entry)
    value = set
}

fun <T, U : Any> LiveData<T>.filterNull(transformation: (T) -> U?): LiveData<U> =
    switchMap {
        val result = transformation.invoke(it)
        result?.let {
            // A null result maps to a LiveData with no value, so observers skip it rather than
            // receive null.
            MutableLiveData(result)
        } ?: MutableLiveData()
    }

@JvmName("filterNullOf")
fun <T, U : Any> filterNull(source: LiveData<T>, transformation: (T) -> U?): LiveData<U> = source.filterNull(transformation)

fun <T> LiveData<T>.filter(transformation: (T) -> Boolean): LiveData<T & Any> {
    val filtered = switchMap {
        if (transformation(it)) {
            // `value` is this LiveData's current value, which equals `it` when the emission is
            // handled.
            MutableLiveData(value)
        } else {
            MutableLiveData<T?>()
        }
    }
    return filtered.filterNull { it }
}

fun <A : Any?, B : Any?> combine(liveData1: LiveData<A>, liveData2: LiveData<B>): LiveData<Pair<A, B>> {
    // Emits only once both sources have a value; each new liveData1 value resubscribes to
    // liveData2.
    return liveData1.switchMap { a ->
        liveData2.map { b ->
            a to b
        }
    }
}

@JvmName("combineWith")
fun <A : Any?, B : Any?> LiveData<A>.combine(other: LiveData<B>): LiveData<Pair<A, B>> = combine(this, other)

fun <A : Any?, B : Any?, C : Any?> combine(
    liveData1: LiveData<A>,
    liveData2: LiveData<B>,
    liveData3: LiveData<C>
): LiveData<Triple<A, B, C>> =
    liveData1
        .switchMap { a ->
            liveData2.switchMap { b ->
                liveData3.map { c ->
                    Triple(a, b, c)
                }
            }
        }

fun <A : Any?, B : Any?, C : Any?, D : Any?> combine(
    liveData1: LiveData<A>,
    liveData2: LiveData<B>,
    liveData3: LiveData<C>,
    liveData4: LiveData<D>
): LiveData<Quad<A, B, C, D>> =
    liveData1
        .switchMap { a ->
            liveData2.switchMap { b ->
                liveData3.switchMap { c ->
                    liveData4.map { d ->
                        Quad(a, b, c, d)
                    }
                }
            }
        }
