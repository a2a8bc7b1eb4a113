/*
 * Enumerates the two message topic kinds, NONE and REQUEST_SHARECAST.
 */
package co.prisator.hbmx.mp;

public enum MessageTopicType
{
    NONE,
    REQUEST_SHARECAST;
}
