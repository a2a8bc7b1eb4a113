/*
 * Re-emits a source LiveData as pairs of its previous and current value, observing the source only
 * while this LiveData has active observers.
 */
package co.prisator.marcopolo.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class PairLiveData<T>(private val _liveData: LiveData<T>) : LiveData<Pair<T?, T?>>() {
    private var previousValue: T? = null
    /**
     * previousValue survives inactive periods, and the first pair has null as its first element.
     */
    private val observer = Observer<T> { value ->
        this@PairLiveData.value = Pair(previousValue, value).also {
            previousValue = value
        }
    }

    override fun onActive() {
        super.onActive()
        _liveData.observeForever(observer)
    }

    override fun onInactive() {
        super.onInactive()
        _liveData.removeObserver(observer)
    }
}
