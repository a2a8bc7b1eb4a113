/*
 * Single-method callback that receives a non-null ConversationPostResponse; postBroadcast hands
 * its result to one.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

public interface ConversationPostCallbackIntf
{
    void didReceiveResponse(@NonNull ConversationPostResponse response);
}
