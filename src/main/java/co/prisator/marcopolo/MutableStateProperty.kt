/*
 * Adapts a MutableStateFlow to the MutableProperty interface. get and set read and write the
 * flow's current value directly. getObservable wraps that same flow in an Rx Observable. Each Rx
 * subscription starts its own collecting coroutine and registers a cancel action, so unsubscribing
 * stops that collection.
 */
package co.prisator.marcopolo

import co.prisator.common.rx.MutableProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import rx.Observable
import rx.Subscriber
import rx.subscriptions.Subscriptions

class MutableStateProperty<ItemType>(
    private val state: MutableStateFlow<ItemType>
) : MutableProperty<ItemType> {

    override fun get(): ItemType {
        return state.value
    }

    override fun set(value: ItemType) {
        state.value = value
    }

    override fun getObservable(): Observable<ItemType> = FlowObservable(state)

    // Exposes a coroutine Flow as an Rx Observable, collecting on the main dispatcher.
    class FlowObservable<ItemType>(
        flow: Flow<ItemType>
    ) : Observable<ItemType>(FlowOnSubscribe(flow)) {

        class FlowOnSubscribe<ItemType>(
            private val flow: Flow<ItemType>
        ) : Observable.OnSubscribe<ItemType> {

            /**
             * Created once for each FlowOnSubscribe, so all subscribers to one Observable share
             * this main-thread scope, and each subscriber's collection runs as a separate launched
             * job.
             */
            private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

            override fun call(subscriber: Subscriber<in ItemType>?) {
                val job = scope.launch {
                    flow.collect {
                        // Emissions that arrive after unsubscribe but before the job's
                        // cancellation takes effect are dropped here. onCompleted and onError are
                        // never sent, so the Observable never terminates on its own.
                        if (subscriber?.isUnsubscribed == false) {
                            subscriber.onNext(it)
                        }
                    }
                }
                // Unsubscribing cancels only this subscriber's collecting job.
                subscriber?.add(Subscriptions.create { job.cancel() })
            }
        }
    }
}
