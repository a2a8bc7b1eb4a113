/*
 * Enum with two invite kinds; ordinals follow declaration order.
 */
package co.prisator.hbmx.mp;

public enum BroadcastInviteType {
    DIRECT,
    INDIRECT,
}
