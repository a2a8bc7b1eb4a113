/*
 * Read-only value exposing get() and an RxJava Observable; it declares no setter.
 */
package co.prisator.marcopolo;

import rx.Observable;

public interface ImmutableProperty<T> {
    T get();
    Observable<T> getObservable();
}
