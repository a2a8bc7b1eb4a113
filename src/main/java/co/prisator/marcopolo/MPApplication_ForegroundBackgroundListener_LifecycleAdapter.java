/*
 * Routes lifecycle events to a ForegroundBackgroundListener. Resume events call its onResume,
 * pause events call its onPause, and every other event is ignored.
 */
package co.prisator.marcopolo;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MPApplication_ForegroundBackgroundListener_LifecycleAdapter implements GeneratedAdapter {
  public final MPApplication.ForegroundBackgroundListener mReceiver;

  public MPApplication_ForegroundBackgroundListener_LifecycleAdapter(
      MPApplication.ForegroundBackgroundListener receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // Dispatches flagged as the catch-all pass are skipped, since the listener only has specific
    // resume and pause handlers.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      // When a logger is present, the call runs only if the logger approves that method name; with
      // no logger the call always runs.
      if (!hasLogger || logger.approveCall("onResume", 1)) {
        mReceiver.onResume();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("onPause", 1)) {
        mReceiver.onPause();
      }
      return;
    }
  }
}
