/*
 * Callbacks installed through VersionManagerIntf.setDelegate: the soft and hard upgrade calls
 * receive a message and a store URL, and the push upgrade call receives a payload.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

public interface VersionManagerDelegateIntf {
    
    void onSoftUpgrade(@NonNull String upgradeMessage, @NonNull String appStoreUrl);

    
    void onHardUpgrade(@NonNull String upgradeMessage, @NonNull String appStoreUrl);

    
    void onPushUpgrade(@NonNull String payload);
}
