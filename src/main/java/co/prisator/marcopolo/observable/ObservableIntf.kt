/*
 * Declares the binding contract: subscribe an action to an observable or property, and undo
 * bindings through returned keys.
 */
package co.prisator.marcopolo.observable

import co.prisator.marcopolo.ImmutableProperty
import rx.Observable
import rx.functions.Action1

interface ObservableIntf {
    fun unbindAll()
    fun unbind(key: Any?)
    fun <T> bind(observable: Observable<T>, action: Action1<T>): Any
    fun <T> bind(property: ImmutableProperty<T>, action: Action1<T>): Any
}
