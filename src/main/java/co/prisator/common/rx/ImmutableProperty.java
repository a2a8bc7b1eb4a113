package co.prisator.common.rx;

import rx.Observable;

/**
 * A read-only value with a stream of its values; there is no way to set it through this interface.
 */
public interface ImmutableProperty<T> {
  /**
   * Returns an observable of this property's values.
   */
  Observable<T> getObservable();

  /**
   * Returns the current value of this property.
   */
  T get();
}
