/*
 * Callback that receives a newly created API token, which is never null.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

public interface RestApiCallbackIntf {
    void onApiTokenCreated(@NonNull ApiToken token);
}
