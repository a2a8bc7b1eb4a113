/*
 * Constants naming the three ChannelSubscriptionAttributes fields, used as a set in
 * ChannelSubscriptionIntf.commit.
 */
package co.prisator.hbmx.mp;

public enum ChannelSubscriptionFields {
    START_DATE,
    COST,
    STATUS;
}
