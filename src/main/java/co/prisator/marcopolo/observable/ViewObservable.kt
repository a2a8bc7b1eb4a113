/*
 * Ties Rx subscriptions to whether a view is attached to a window. Bindings are recorded by key,
 * subscribed while the view is attached, and all live subscriptions are dropped on detach. Entries
 * made with bind stay recorded and are subscribed again on every attach. Entries made with
 * bindSubsequent skip the first emitted value and, if made while detached, are subscribed on the
 * next attach and then forgotten. Values are delivered through MAIN_THREAD_SCHEDULER, and the
 * methods are meant for the main thread.
 */
package co.prisator.marcopolo.observable

import android.view.View
import androidx.annotation.MainThread
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.ImmutableProperty
import co.prisator.marcopolo.Property
import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.exceptions.OnErrorNotImplementedException
import rx.functions.Action1

class ViewObservable() :
    View.OnAttachStateChangeListener,
    ObservableIntf {

    companion object {

        /**
         * Passed to observeOn in subscribe, so every bound action is invoked through this
         * scheduler.
         */
        val MAIN_THREAD_SCHEDULER: Scheduler = MainThreadScheduler()
    }

    // Properties ----------------------------------------------------------------------------------
    private var _view: View? = null
    /**
     * Bindings made with bind, kept until unbound so each attach can subscribe them again;
     * insertion order sets subscribe order.
     */
    private val _bindings = LinkedHashMap<Any, Pair<Observable<Any?>, Action1<Any?>>>()
    /**
     * Bindings made with bindSubsequent while detached, waiting for the next attach and then
     * cleared.
     */
    private val _subsequentBindings = LinkedHashMap<Any, Pair<Observable<Any?>, Action1<Any?>>>()
    /**
     * Live subscriptions under the same keys the bind methods return; empty after each detach.
     */
    private val _subscriptions = LinkedHashMap<Any, Subscription>()

    /** is the observables view attached to a window? */
    private val viewAttachedToWindow: Boolean
        get() = _view?.isAttachedToWindow ?: false


    // Construction --------------------------------------------------------------------------------
    @MainThread
    constructor(view: View): this() {
        // Registers as the view's attach listener at once, subscribing immediately if the view is
        // already attached.
        setView(view)
    }


    // Public API ----------------------------------------------------------------------------------
    @MainThread
    fun setView(newView: View) {
        PlatformUtils.AssertMainThread()
        val oldView = _view
        _view = newView

        // Passing the current view again is a no-op, so the listener is not added twice and attach
        // is not replayed.
        if (oldView != newView) {
            oldView?.removeOnAttachStateChangeListener(this)
            newView.addOnAttachStateChangeListener(this)
            // An already-attached view sends no attach callback, so it is run here to subscribe
            // the stored bindings.
            if (newView.isAttachedToWindow) {
                onViewAttachedToWindow(newView)
            }
        }
    }

    @MainThread
    override fun <T> bind(observable: Observable<T>, action: Action1<T>): Any {
        PlatformUtils.AssertMainThread()
        // A fresh object is a unique handle; unbind finds it by identity.
        val key = Any()
        // The casts erase T so one map holds every binding; each action is only paired with its
        // own observable.
        _bindings[key] = Pair(
            observable as Observable<Any?>,
            action as Action1<Any?>
        )
        // While detached the binding is only recorded; the next attach subscribes it.
        if (viewAttachedToWindow) {
            subscribe(
                key,
                false,
                observable as Observable<Any?>,
                action as Action1<Any?>
            )
        }
        return key
    }

    @MainThread
    fun <T> bindSubsequent(observable: Observable<T>, action: Action1<T>): Any {
        PlatformUtils.AssertMainThread()
        val key = Any()
        // Subscribed at once and recorded in neither map, so the next detach ends it and no later
        // attach restores it.
        if (viewAttachedToWindow) {
            subscribe(
                key,
                true,
                observable as Observable<Any?>,
                action as Action1<Any?>
            )
        } else {
            _subsequentBindings[key] = Pair(
                observable as Observable<Any?>,
                action as Action1<Any?>
            )
        }
        return key
    }

    override fun <T> bind(property: ImmutableProperty<T>, action: Action1<T>): Any {
        return bind(
            property.observable,
            action
        )
    }

    fun <T> bindSubsequent(property: Property<T>, action: Action1<T>): Any {
        return bindSubsequent(
            property.observable,
            action
        )
    }

    @MainThread
    override fun unbind(key: Any?) {
        PlatformUtils.AssertMainThread()
        // Null is ignored, so a handle field that was never set can be passed.
        if (key == null) {
            return
        }

        // A key may live in either map; unknown keys change nothing.
        _subscriptions.remove(key)?.unsubscribe()
        _bindings.remove(key)
        _subsequentBindings.remove(key)
    }

    @MainThread
    override fun unbindAll() {
        // Keys are copied first because unbind removes entries from these maps while they are
        // being walked.
        val bindings = _bindings.keys.toSet() + _subsequentBindings.keys

        bindings.forEach { key: Any ->
            unbind(key)
        }
    }

    // View.OnAttachStateChangeListener ------------------------------------------------------------
    @MainThread
    override fun onViewAttachedToWindow(v: View) {
        PlatformUtils.AssertMainThread()
        // Skips subscribing when the view is shown in edit mode.
        if (v.isInEditMode) {
            return
        }

        // subscribe replaces any existing subscription for a key, so a repeated attach does not
        // double-subscribe.
        for ((key, value) in _bindings) {
            subscribe(
                key,
                false,
                value.first,
                value.second
            )
        }
        for ((key, value) in _subsequentBindings) {
            subscribe(
                key,
                true,
                value.first,
                value.second
            )
        }
        // Subsequent bindings are subscribed once; after this they live only in _subscriptions.
        _subsequentBindings.clear()
    }

    @MainThread
    override fun onViewDetachedFromWindow(v: View) {
        PlatformUtils.AssertMainThread()
        // The binding maps are kept, so the next attach restores persistent bindings.
        for (subscription in _subscriptions.values) {
            subscription.unsubscribe()
        }
        _subscriptions.clear()
    }


    // Private API ---------------------------------------------------------------------------------
    private fun subscribe(key: Any, skip: Boolean, observable: Observable<Any?>, action: Action1<Any?>) {
        // onBackpressureLatest keeps only the newest pending value: if 1, 2, 3 arrive while the
        // scheduler is busy, the action may see 1 then 3.
        var observable = observable.onBackpressureLatest().observeOn(MAIN_THREAD_SCHEDULER)
        // Drops the first emitted value, such as a current value sent on subscribe, so the action
        // sees only later ones.
        if (skip) {
            observable = observable.skip(1)
        }
        _subscriptions.remove(key)?.unsubscribe()
        // Errors are rethrown as OnErrorNotImplementedException rather than silently ending the
        // subscription.
        _subscriptions[key] = observable.subscribe(
            action,
            Action1 { throwable: Throwable ->
                throw OnErrorNotImplementedException(
                    throwable
                )
            })
    }
}
