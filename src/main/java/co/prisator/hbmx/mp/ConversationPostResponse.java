/*
 * Immutable pairing of a post status with an optional raw body buffer, returned by postGroup and
 * postInvite and passed to ConversationPostCallbackIntf. The fields are final and package-visible,
 * so code in this package may read them directly but nothing can reassign them after construction.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.RawBufferIntf;

public final class ConversationPostResponse
{
    /*package*/ final ConversationPostStatus mStatus;

    /*package*/ final RawBufferIntf mBody;

    public ConversationPostResponse(
            @NonNull ConversationPostStatus status,
            @Nullable RawBufferIntf body)
    {
        this.mStatus = status;
        this.mBody = body;
    }

    @NonNull
    public ConversationPostStatus getStatus()
    {
        return this.mStatus;
    }

    @Nullable
    public RawBufferIntf getBody()
    {
        return this.mBody;
    }

    /**
     * Prints the body with its own toString, or null when no body was given.
     */
    @Override
    public String toString()
    {
        return "ConversationPostResponse{" +
                "mStatus=" + mStatus +
                ",mBody=" + mBody +
                "}";
    }
}
