/*
 * The three view states that ArchiveThawResponse can carry.
 */
package co.prisator.hbmx.mp;

public enum ArchiveViewState
{
    DELAY_REQUIRED,
    REQUESTED,
    PLAYABLE
}
