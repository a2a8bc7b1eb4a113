/*
 * Ties Rx subscriptions to a View's window attachment: each binding is stored under an opaque key
 * and subscribed only while the view is attached to a window. The attach callback subscribes every
 * stored binding and every pending skip-first binding. The detach callback ends all subscriptions
 * but keeps the stored bindings for the next attach. The three maps share the same key objects, so
 * unbind clears a key from all of them, and the public mutators are meant for the main thread.
 */
package co.prisator.common.rx

import android.view.View
import android.view.View.OnAttachStateChangeListener
import androidx.annotation.MainThread
import co.prisator.hbmx.PlatformUtils
import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.exceptions.OnErrorNotImplementedException
import rx.functions.Action1

class ViewObservable() : OnAttachStateChangeListener,
    ObservableIntf {

    private var _view: View? = null;

    /**
     * Bindings that are subscribed again on every attach; the types are erased so bindings of any
     * value type fit in one map.
     */
    private val _bindings: MutableMap<Any, Pair<Observable<*>, Action1<*>>> =
        mutableMapOf();
    /**
     * Skip-first bindings waiting for an attach; emptied once that attach has subscribed them.
     */
    private val _subsequentBindings: MutableMap<Any, Pair<Observable<*>, Action1<*>>> =
        mutableMapOf();
    /**
     * Live subscriptions by key; filled only while the view is attached.
     */
    private val _subscriptions: MutableMap<Any, Subscription> = mutableMapOf();

    private val _viewAttachedToWindow get() = _view?.isAttachedToWindow ?: false;

    @MainThread
    constructor(view: View) : this() {
        setView(view);
    }

    @MainThread
    fun setView(newView: View) {
        PlatformUtils.AssertMainThread();
        val prevView = _view;
        _view = newView;
        // The listener moves only when the view changes, so setting the same view twice does not
        // register it twice; nothing subscribes here, and stored bindings wait for the next attach
        // callback.
        if (prevView != newView) {
            prevView?.removeOnAttachStateChangeListener(this);
            newView.addOnAttachStateChangeListener(this);
        }
    }

    @MainThread
    override fun <T> bind(observable: Observable<T>, action: Action1<T>): Any {
        PlatformUtils.AssertMainThread();

        // A fresh Object serves as an identity-only handle that the caller passes back to unbind.
        val key = Object();
        _bindings[key] = Pair(observable, action);

        val viewAttachedToWindow = this._viewAttachedToWindow;
        if (viewAttachedToWindow) {
            subscribe(key, false, observable, action);
        }
        return key;
    }

    /** Like [bind], but skips the first emitted value. */
    @MainThread
    fun <T> bindSubsequent(observable: Observable<T>, action: Action1<T>): Any {
        PlatformUtils.AssertMainThread();

        val key = Object()
        val viewAttachedToWindow = _viewAttachedToWindow;

        // When the view is already attached, the binding subscribes at once and is stored in
        // neither binding map.
        if (viewAttachedToWindow) {
            subscribe(key, true, observable, action);
            return key;
        }

        _subsequentBindings[key] = Pair(observable, action);

        return key;
    }

    override fun <T> bind(property: ImmutableProperty<T>, action: Action1<T>): Any {
        return bind(property.observable, action);
    }

    fun <T> bindSubsequent(property: Property<T>, action: Action1<T>): Any {
        return bindSubsequent(property.observable, action);
    }

    @MainThread
    override fun unbind(key: Any?) {
        PlatformUtils.AssertMainThread();
        key ?: return;

        _subscriptions.remove(key)?.unsubscribe();
        _bindings.remove(key);
        _subsequentBindings.remove(key);
    }

    @MainThread
    override fun unbindAll() {
        // The key sets are joined into a new set first, so unbind can remove entries from the maps
        // while this loop runs, and a key found in several maps is visited once.
        for (key in _bindings.keys + _subscriptions.keys + _subsequentBindings.keys) {
            unbind(key);
        }
    }

    @MainThread
    override fun onViewAttachedToWindow(v: View) {
        PlatformUtils.AssertMainThread();
        // In the layout editor preview nothing is subscribed.
        if (v.isInEditMode)
            return;

        for ((key, binding) in _bindings) {
            @Suppress("UNCHECKED_CAST")
            val observable = binding.first as Observable<Any>;
            @Suppress("UNCHECKED_CAST")
            val action = binding.second as Action1<Any>;
            subscribe(key, false, observable, action);
        }

        for ((key, binding) in _subsequentBindings) {
            @Suppress("UNCHECKED_CAST")
            subscribe(key, true, binding.first as Observable<Any>, binding.second as Action1<Any>);
        }
        // Skip-first bindings subscribe only on the first attach after they were added.
        _subsequentBindings.clear();
    }

    @MainThread
    override fun onViewDetachedFromWindow(v: View) {
        PlatformUtils.AssertMainThread();

        // The stored bindings stay, so the next attach subscribes them again.
        for (sub in _subscriptions.values) {
            sub.unsubscribe();
        }
        _subscriptions.clear();
    }

    private fun <T> subscribe(
        key: Any,
        skip: Boolean,
        observable: Observable<T>,
        action: Action1<T>
    ) {
        // onBackpressureLatest keeps only the newest value when the main thread falls behind, and
        // observeOn delivers each value to the action on the main thread; skip(1) then drops the
        // first of those values.
        var o = observable.onBackpressureLatest().observeOn(MAIN_THREAD_SCHEDULER);
        if (skip) {
            o = o.skip(1);
        }

        // Any earlier subscription under the same key is ended first, so an attach after bind
        // never leaves two live subscriptions for one binding.
        _subscriptions.remove(key)?.unsubscribe();
        // Stream errors are rethrown wrapped in OnErrorNotImplementedException.
        _subscriptions[key] = o.subscribe(
            action, Action1 { t: Throwable -> throw OnErrorNotImplementedException(t) }
        );
    }

    companion object {
        val MAIN_THREAD_SCHEDULER: Scheduler =
            MainThreadScheduler();
    }
}
