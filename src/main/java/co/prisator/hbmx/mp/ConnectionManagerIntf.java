/*
 * Connection manager contract: callers register callbacks, feed in reachability and events, and
 * ask for the current ConnectionStatus. CppProxy implements each operation by passing its native
 * handle and the arguments to a private native method. getStatus is the only operation that
 * returns a value, and it reads that value from native code on every call.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ConnectionManagerIntf {

  /**
   * Accepts null; the proxy forwards it to native code unchanged.
   */
  public abstract void setCallbacks(@Nullable ConnectionManagerCallbackIntf callbacks);

  /**
   * The two flags are independent, so any of the four combinations of reachable and metered can be
   * reported.
   */
  public abstract void setReachability(boolean reachable, boolean metered);

  /**
   * Report an event for network handling
   */
  public abstract void reportConnectionEvent(@NonNull ConnectionEvent event);

  @NonNull
  public abstract ConnectionStatus getStatus();

  /**
   * Forwards calls to the native implementation.
   */
  public static final class CppProxy extends ConnectionManagerIntf
  {
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private CppProxy(long nativeRef)
    {
      // Rejects a zero handle before storing or registering it.
      if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
      this.nativeRef = nativeRef;
      NativeObjectManager.register(this, nativeRef);
    }

    public static native void nativeDestroy(long nativeRef);
    @Override
    public void setCallbacks(ConnectionManagerCallbackIntf callbacks)
    {
      native_setCallbacks(this.nativeRef, callbacks);
    }
    private native void native_setCallbacks(long _nativeRef, ConnectionManagerCallbackIntf callbacks);

    @Override
    public void setReachability(boolean reachable, boolean metered)
    {
      native_setReachability(this.nativeRef, reachable, metered);
    }
    private native void native_setReachability(long _nativeRef, boolean reachable, boolean metered);

    @Override
    public void reportConnectionEvent(ConnectionEvent event)
    {
      native_reportConnectionEvent(this.nativeRef, event);
    }
    private native void native_reportConnectionEvent(long _nativeRef, ConnectionEvent event);

    @Override
    public ConnectionStatus getStatus()
    {
      // Nothing is cached in Java; every call goes into native code.
      return native_getStatus(this.nativeRef);
    }
    private native ConnectionStatus native_getStatus(long _nativeRef);
  }
}
