/*
 * Result codes for a thaw request: NO_ERROR first, then network, unknown and limit failures.
 */
package co.prisator.hbmx.mp;

public enum ArchiveThawResponseStatus
{
    NO_ERROR,
    NETWORK_ERROR,
    UNKNOWN_ERROR,
    THAW_LIMIT_EXCEEDED
}
