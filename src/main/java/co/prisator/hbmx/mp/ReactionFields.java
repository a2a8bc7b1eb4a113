/*
 * Names each reaction attribute, so a commit can say which ones changed.
 */
package co.prisator.hbmx.mp;

public enum ReactionFields {
    PLAYHEAD_AT_MS,
    SYMBOL,
    TEXT,
    UNIQUE_ID,
    VIEWED,
    PUT,
    PUT_NEEDED
}
