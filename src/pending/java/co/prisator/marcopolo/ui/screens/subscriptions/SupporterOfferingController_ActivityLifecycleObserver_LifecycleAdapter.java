/*
 * Passes lifecycle events from a LifecycleOwner to the wrapped
 * SupporterOfferingController.ActivityLifecycleObserver by calling the observer method that
 * matches each event.
 */
package co.prisator.marcopolo.ui.screens.subscriptions;

import a.a.b.f_2;
import a.a.b.m_2;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

/**
 * Forwards only ON_START, ON_RESUME, ON_PAUSE, ON_STOP and ON_DESTROY to the observer. Other
 * events are ignored.
 */
public class SupporterOfferingController_ActivityLifecycleObserver_LifecycleAdapter implements f_2 {

    /**
     * The observer that receives the forwarded calls, fixed at construction.
     */
    public final SupporterOfferingController.ActivityLifecycleObserver mReceiver;

    public SupporterOfferingController_ActivityLifecycleObserver_LifecycleAdapter(SupporterOfferingController.ActivityLifecycleObserver receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.a_2 event, boolean onAny, m_2 logger) {
        boolean hasLogger = logger != null;
        // When onAny is true the call returns at once, so an event delivered with that flag
        // reaches no observer method.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.a_2.ON_RESUME) {
            // With no logger, every matched event is forwarded; with a logger, the observer method
            // runs only when logger.a returns true for that method's name and the argument 1.
            if (!hasLogger || logger.a("onResume", 1)) {
                this.mReceiver.onResume();
            }
            return;
        }
        if (event == Lifecycle.a_2.ON_START) {
            if (!hasLogger || logger.a("onStart", 1)) {
                this.mReceiver.onStart();
            }
            return;
        }
        if (event == Lifecycle.a_2.ON_STOP) {
            if (!hasLogger || logger.a("onStop", 1)) {
                this.mReceiver.onStop();
            }
            return;
        }
        if (event == Lifecycle.a_2.ON_PAUSE) {
            if (!hasLogger || logger.a("onPause", 1)) {
                this.mReceiver.onPause();
            }
            return;
        }
        if (event == Lifecycle.a_2.ON_DESTROY) {
            if (!hasLogger || logger.a("onDestroy", 1)) {
                this.mReceiver.onDestroy();
            }
        }
    }
}
