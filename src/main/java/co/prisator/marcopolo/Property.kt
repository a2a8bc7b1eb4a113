/*
 * Holds one value behind a lock and mirrors it into a BehaviorSubject, so each subscriber first
 * receives the current value and then later emissions. Writes go through set, which compares and
 * stores under the lock and emits only after releasing it. notifyObservers re-emits without
 * changing anything. The combine overloads join this property with up to six others through
 * combineLatest into a tuple.
 */
package co.prisator.marcopolo

import org.javatuples.Quartet
import org.javatuples.Quintet
import org.javatuples.Septet
import org.javatuples.Sextet
import org.javatuples.Triplet
import rx.Observable
import rx.subjects.BehaviorSubject

open class Property<T> @JvmOverloads constructor(
    initialValue: T,
    private val _alwaysEmit: Boolean = false
) : ImmutableProperty<T> {

    @JvmField
    protected var _value: T = initialValue
    /**
     * Seeded in init with the initial value, so it always has a latest item to replay to new
     * subscribers.
     */
    private val _observable = BehaviorSubject.create<T>()
    /**
     * Guards only reads and writes of _value; onNext is always called outside it, so subscriber
     * callbacks never run while it is held.
     */
    private val _valueLock = Any()

    init {
        _observable.onNext(initialValue)
    }

    override fun get(): T {
        synchronized(this._valueLock) {
            return this._value
        }
    }

    fun set(newValue: T) {
        val didChange: Boolean
        synchronized(this._valueLock) {
            // Uses equals, so a distinct but equal object counts as unchanged: with value "a",
            // set("a") stores nothing and emits nothing unless _alwaysEmit is true.
            if ((this._value == null && newValue == null) || (this._value == newValue)) {
                didChange = false
            } else {
                didChange = true
                this._value = newValue
            }
        }

        // With _alwaysEmit an unchanged value is still pushed, though _value keeps the old, equal
        // instance.
        if (this._alwaysEmit || didChange) {
            this._observable.onNext(newValue)
        }
    }

    override fun getObservable(): Observable<T> = this._observable

    /**
     * Emits a new Pair whenever either side emits, pairing it with the other's latest value;
     * because both subjects already hold a value, the first Pair arrives as soon as it is
     * subscribed to.
     */
    fun <T2> combine(p2: Property<T2>): Observable<Pair<T, T2>> {
        return Observable.combineLatest(
            this._observable,
            p2.observable
        ) { p1Value, p2Value -> Pair(p1Value, p2Value) }
    }

    fun <T2, T3> combine(p2: Property<T2>, p3: Property<T3>): Observable<Triplet<T, T2, T3>> {
        return Observable.combineLatest(
            this._observable,
            p2.observable,
            p3.observable
        ) { p1Value, p2Value, p3Value -> Triplet(p1Value, p2Value, p3Value) }
    }

    fun <T2, T3, T4> combine(p2: Property<T2>, p3: Property<T3>, p4: Property<T4>): Observable<Quartet<T, T2, T3, T4>> {
        return Observable.combineLatest(
            this._observable,
            p2.observable,
            p3.observable,
            p4.observable
        ) { p1Value, p2Value, p3Value, p4Value -> Quartet(p1Value, p2Value, p3Value, p4Value) }
    }

    fun <T2, T3, T4, T5> combine(p2: Property<T2>, p3: Property<T3>, p4: Property<T4>, p5: Property<T5>): Observable<Quintet<T, T2, T3, T4, T5>> {
        return Observable.combineLatest(
            this._observable,
            p2.observable,
            p3.observable,
            p4.observable,
            p5.observable
        ) { p1Value, p2Value, p3Value, p4Value, p5Value -> Quintet(p1Value, p2Value, p3Value, p4Value, p5Value) }
    }

    fun <T2, T3, T4, T5, T6> combine(p2: Property<T2>, p3: Property<T3>, p4: Property<T4>, p5: Property<T5>, p6: Property<T6>): Observable<Sextet<T, T2, T3, T4, T5, T6>> {
        return Observable.combineLatest(
            this._observable,
            p2.observable,
            p3.observable,
            p4.observable,
            p5.observable,
            p6.observable
        ) { p1Value, p2Value, p3Value, p4Value, p5Value, p6Value -> Sextet(p1Value, p2Value, p3Value, p4Value, p5Value, p6Value) }
    }

    fun <T2, T3, T4, T5, T6, T7> combine(p2: Property<T2>, p3: Property<T3>, p4: Property<T4>, p5: Property<T5>, p6: Property<T6>, p7: Property<T7>): Observable<Septet<T, T2, T3, T4, T5, T6, T7>> {
        return Observable.combineLatest(
            this._observable,
            p2.observable,
            p3.observable,
            p4.observable,
            p5.observable,
            p6.observable,
            p7.observable
        ) { p1Value, p2Value, p3Value, p4Value, p5Value, p6Value, p7Value -> Septet(p1Value, p2Value, p3Value, p4Value, p5Value, p6Value, p7Value) }
    }

    /**
     * Emits even when set would find no change, such as when the held object was modified in place
     * and so compares equal to itself.
     */
    fun notifyObservers() {
        val curValue: T
        synchronized(this._valueLock) {
            curValue = this._value
        }
        this._observable.onNext(curValue)
    }
}
