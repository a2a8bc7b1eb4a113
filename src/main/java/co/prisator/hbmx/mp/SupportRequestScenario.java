/*
 * Scenarios a support request can be filed under, held in SupportRequestAttributes.
 */
package co.prisator.hbmx.mp;

public enum SupportRequestScenario {
    LOGGED_IN,
    LOGIN_COLLISION_RESOLUTION,
}
