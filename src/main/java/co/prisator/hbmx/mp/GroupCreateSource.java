package co.prisator.hbmx.mp;

/**
 * Group creation source
 */
public enum GroupCreateSource {
    /**
     * Declaration order fixes each ordinal(); reordering changes those values.
     */
    TILE,
    MENU,
    CONVERSATION,
    ADD_FRIENDS,
}
