package co.prisator.marcopolo.utils

import androidx.lifecycle.LiveData

class PairLiveData<T>(private val _liveData: LiveData<T>) : LiveData<Pair<T?, T?>>() {
    private var previousValue: T? = null

    override fun onActive() {
        super.onActive()
        _liveData.observeForever { value ->
            this@PairLiveData.value = Pair(previousValue, value).also {
                previousValue = value
            }
        }
    }
}
