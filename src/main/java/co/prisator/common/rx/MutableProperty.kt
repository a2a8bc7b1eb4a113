/*
 * Adds a setter to a read-only, observable property.
 */
package co.prisator.common.rx

interface MutableProperty<T> : ImmutableProperty<T> {
    fun set(value: T)
}
