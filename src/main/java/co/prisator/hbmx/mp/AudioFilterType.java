/*
 * Five audio filter values, including NONE and UNKNOWN.
 */
package co.prisator.hbmx.mp;

public enum AudioFilterType
{
    NONE,
    ROBOT,
    HELIUM,
    MACHO,
    UNKNOWN
}
