/*
 * Contract for a channel record: read its attributes, commit them with a field set, link a leader
 * user, or delete it.
 */
package co.prisator.hbmx.mp;

import java.util.HashSet;

public interface ChannelIntf {

    ChannelAttributes getAttributes();

    void commit(ChannelAttributes attrs, HashSet<ChannelFields> fields);

    void setLeaderIntf(UserIntf leader);

    void deleteObject();
}
