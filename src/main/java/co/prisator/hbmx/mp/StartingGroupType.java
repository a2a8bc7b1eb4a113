/*
 * Lists the starting group types as fixed enum constants.
 */
package co.prisator.hbmx.mp;

public enum StartingGroupType {
    GENERAL,
    PARENTING,
    FAITH,
    COLLEGEFRIENDS,
    SPORTS,
    FAMILY,
    SUPPORT,
    FITNESS,
    MUSIC,
}
