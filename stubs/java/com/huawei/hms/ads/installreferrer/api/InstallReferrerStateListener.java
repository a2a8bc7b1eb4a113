// Stand-in for Huawei's install-referrer listener (com.huawei.hms:ads-installreferrer, not served here). The Branch SDK's
// Huawei referrer store implements it, so the SDK's classes load; with no Huawei client on the class path, Branch never
// connects through it.
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
