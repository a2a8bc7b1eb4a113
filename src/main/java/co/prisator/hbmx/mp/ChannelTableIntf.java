/*
 * Channel table contract: two lookups by channel id string, and queryAll, which returns an
 * ArrayList of channels.
 */
package co.prisator.hbmx.mp;

import java.util.ArrayList;

public interface ChannelTableIntf {

    ChannelIntf queryByChannelId(String channelId);

    ChannelIntf queryOrCreateByChannelId(String channelId);

    ArrayList<ChannelIntf> queryAll();
}
