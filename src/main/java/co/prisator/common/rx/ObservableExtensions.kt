/*
 * Adapts RxJava 1 observables to LiveData and Flow; the Flow path runs through LiveData, so it
 * keeps main-thread delivery.
 */
package co.prisator.common.rx

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.Flow
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

fun <T> Observable<T>.asLiveData(): LiveData<T> {
    val liveData = object : MutableLiveData<T>() {
        private var subscription: Subscription? = null

        // Subscribes only while observers are active, observing on the main thread because it
        // assigns value directly.
        override fun onActive() {
            subscription = this@asLiveData.observeOn(AndroidSchedulers.mainThread())
                .subscribe { element ->
                    value = element
                }
        }

        // Dropping the subscription when inactive means upstream values emitted meanwhile are
        // missed, except the latest one a BehaviorSubject replays.
        override fun onInactive() {
            subscription?.unsubscribe()
            subscription = null
        }
    }
    return liveData
}

fun <T> Observable<T>.asFlow(): Flow<T> {
    return asLiveData().asFlow()
}
