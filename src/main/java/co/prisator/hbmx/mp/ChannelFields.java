/*
 * One constant per ChannelAttributes field, passed as a HashSet to ChannelIntf.commit.
 */
package co.prisator.hbmx.mp;

public enum ChannelFields {
    ID,
    NAME,
    STATUS,
    URL,
    MEMBERSHIP_TYPE,
    SLUG;
}
