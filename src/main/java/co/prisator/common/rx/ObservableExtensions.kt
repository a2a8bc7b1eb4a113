package co.prisator.common.rx

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.Flow
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

fun <T> Observable<T>.asLiveData(): LiveData<T> {
    val liveData = MutableLiveData<T>()
    // LiveData.value may only be set on the main thread, hence the hop.
    observeOn(AndroidSchedulers.mainThread()).subscribe { element ->
        liveData.value = element
    }
    return liveData
}

/**
 * Goes through LiveData, so elements arrive on the main thread.
 */
fun <T> Observable<T>.asFlow(): Flow<T> {
    return asLiveData().asFlow()
}
