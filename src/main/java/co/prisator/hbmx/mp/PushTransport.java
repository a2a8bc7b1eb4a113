/*
 * Channel a push came through, passed to PushManagerIntf.pushReceived.
 */
package co.prisator.hbmx.mp;

public enum PushTransport {
    GCM,
    APNS,
    WEBSOCKET
}
