package co.prisator.common.rx

import rx.Observable
import rx.functions.Action1

/**
 * Interface to declare an object as being observable.
 */

interface ObservableIntf {
    /**
     * Returns a key to pass to unbind to end this binding.
     */
    fun <T> bind(property: ImmutableProperty<T>, action: Action1<T>): Any
    fun <T> bind(observable: Observable<T>, action: Action1<T>): Any
    fun unbind(key: Any?)
    fun unbindAll()
}
