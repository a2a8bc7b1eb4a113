/*
 * Six project names that AnalyticsIntf.trackEvent takes as a list.
 */
package co.prisator.hbmx.mp;

public enum AnalyticsProjectName
{
    TRANSMISSIONS,
    ACTIVATION,
    INVITE,
    SIGN_IN,
    CONVERSATION,
    GROUPS
}
