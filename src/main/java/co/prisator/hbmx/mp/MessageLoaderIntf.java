/*
 * Stoppable loader returning a MessageIntf by position, or null.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.Nullable;

public interface MessageLoaderIntf {
    void stop();
    @Nullable
    MessageIntf getObject(int position);
}
