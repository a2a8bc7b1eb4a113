/*
 * Holds one value behind a lock and republishes it through a BehaviorSubject, so each new
 * subscriber first receives the current value. Writes go through set, which emits only when the
 * value changes unless alwaysEmit is on. An outer lock keeps emissions in write order. The combine
 * overloads join this property with others into tuples via combineLatest, and notifyObservers
 * re-emits the current value on demand.
 */
package co.prisator.common.rx

import androidx.compose.runtime.internal.StabilityInferred
import org.javatuples.Quartet
import org.javatuples.Quintet
import org.javatuples.Septet
import org.javatuples.Sextet
import org.javatuples.Triplet
import rx.Observable
import rx.subjects.BehaviorSubject

/**
 * A property is a protected member variable that may be observed for changes in value.
 */
@StabilityInferred(parameters = 0)
open class Property<ItemType> @JvmOverloads constructor(
    @JvmField
    protected var _value: ItemType,
    private val _alwaysEmit: Boolean = false
) : ImmutableProperty<ItemType>, MutableProperty<ItemType> {
    /**
     * Seeded with the constructor value, so the first subscriber sees it without waiting for a
     * set.
     */
    private val _observable = BehaviorSubject.create<ItemType>().apply {
        onNext(_value)
    }

    /**
     * Guards only reads and writes of _value, so get is not held up while subscribers run inside
     * onNext.
     */
    private val _valueLock: Any = Object()

    /**
     * Serialises set, so values are emitted in the order they were written.
     */
    private val _emitLock: Any = Object()

    override fun get(): ItemType {
        synchronized(_valueLock) {
            return _value
        }
    }

    override fun set(value: ItemType) {
        synchronized(_emitLock) {
            // Starts true when alwaysEmit is set, so writing an equal value still notifies
            // subscribers.
            var changed = _alwaysEmit

            synchronized(_valueLock) {
                // Null-aware inequality using equals: null to 5 and 5 to null both count as
                // changes, while 3 to 3 and null to null do not.
                if ((_value == null && value != null) || (_value != null && _value != value)) {
                    _value = value
                    changed = true
                }
            }

            if (changed) {
                // Emits outside _valueLock but inside _emitLock, so get stays usable during
                // callbacks and two concurrent sets emit in the order their writes happened.
                _observable.onNext(value)
            }
        }
    }

    override fun getObservable(): Observable<ItemType> = _observable

    /**
     * combineLatest emits nothing until every source has emitted once, then emits a new pair
     * whenever any source emits.
     */
    fun <T2> combine(p2: ImmutableProperty<T2>): Observable<Pair<ItemType, T2>> {
        return Observable.combineLatest(
            _observable,
            p2.observable
        ) { p1: ItemType, p2: T2 -> Pair(p1, p2) }
    }

    fun <T2, T3> combine(
        p2: ImmutableProperty<T2>,
        p3: ImmutableProperty<T3>
    ): Observable<Triplet<ItemType, T2, T3>> {
        return Observable.combineLatest(
            _observable,
            p2.observable,
            p3.observable
        ) { p1: ItemType, p2: T2, p3: T3 -> Triplet(p1, p2, p3) }
    }

    fun <T2, T3, T4> combine(
        p2: ImmutableProperty<T2>,
        p3: ImmutableProperty<T3>,
        p4: ImmutableProperty<T4>
    ): Observable<Quartet<ItemType, T2, T3, T4>> {
        return Observable.combineLatest(
            _observable,
            p2.observable,
            p3.observable,
            p4.observable
        ) { p1: ItemType, p2: T2, p3: T3, p4: T4 -> Quartet(p1, p2, p3, p4) }
    }

    fun <T2, T3, T4, T5> combine(
        p2: ImmutableProperty<T2>,
        p3: ImmutableProperty<T3>,
        p4: ImmutableProperty<T4>,
        p5: ImmutableProperty<T5>
    ): Observable<Quintet<ItemType, T2, T3, T4, T5>> {
        return Observable.combineLatest(
            _observable,
            p2.observable,
            p3.observable,
            p4.observable,
            p5.observable
        ) { p1: ItemType, p2: T2, p3: T3, p4: T4, p5: T5 -> Quintet(p1, p2, p3, p4, p5) }
    }

    fun <T2, T3, T4, T5, T6> combine(
        p2: ImmutableProperty<T2>,
        p3: ImmutableProperty<T3>,
        p4: ImmutableProperty<T4>,
        p5: ImmutableProperty<T5>,
        p6: ImmutableProperty<T6>
    ): Observable<Sextet<ItemType, T2, T3, T4, T5, T6>> {
        return Observable.combineLatest(
            _observable,
            p2.observable,
            p3.observable,
            p4.observable,
            p5.observable,
            p6.observable
        ) { p1: ItemType, p2: T2, p3: T3, p4: T4, p5: T5, p6: T6 -> Sextet(p1, p2, p3, p4, p5, p6) }
    }

    fun <T2, T3, T4, T5, T6, T7> combine(
        p2: ImmutableProperty<T2>,
        p3: ImmutableProperty<T3>,
        p4: ImmutableProperty<T4>,
        p5: ImmutableProperty<T5>,
        p6: ImmutableProperty<T6>,
        p7: ImmutableProperty<T7>
    ): Observable<Septet<ItemType, T2, T3, T4, T5, T6, T7>> {
        return Observable.combineLatest(
            _observable,
            p2.observable,
            p3.observable,
            p4.observable,
            p5.observable,
            p6.observable,
            p7.observable
        ) { p1: ItemType, p2: T2, p3: T3, p4: T4, p5: T5, p6: T6, p7: T7 -> Septet(p1, p2, p3, p4, p5, p6, p7) }
    }

    /**
     * Emits the current value even when unchanged; it reads under _valueLock but does not take
     * _emitLock.
     */
    fun notifyObservers() {
        val value: ItemType
        synchronized(_valueLock) { value = _value }
        _observable.onNext(value)
    }
}
