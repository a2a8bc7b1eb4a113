/*
 * Queries and callbacks a user manager delegate answers: share links, a Seconds feature flag,
 * login completion, Pro detection and share-link channel changes.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

public interface UserManagerDelegateIntf {
    @NonNull
    RegistrationShareLinks getAttributedShareLinks();

    boolean isSecondsEnabled();

    void onLoginComplete(boolean usingOAuth1);

    void onProMembershipDetectedAfterLogin(@NonNull String userXid);

    void onShareLinkChange(@NonNull ShareLinkChannel shareLinkChannel);
}
