package co.prisator.hbmx;

/**
 * A timer created for native code; it fires its expiration handler until cancelled.
 */
public interface TimerIntf {
    void cancel();

    void reset();
}
