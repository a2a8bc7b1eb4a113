/*
 * Situations in which content is received, from sync and autoplay to login.
 */
package co.prisator.hbmx.mp;

public enum ReceiveScenario {
    SYNC,
    AUTOPLAY,
    CONVERSATION,
    NOTIFICATION,
    BACKGROUND_FETCH,
    MUTED,
    LOGIN
}
