/*
 * Wraps a raw message id string in its own type, so the compiler will not accept it where a
 * ConversationXid is expected, as in markAsWatched.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

public final class MessageXid
{
    @NonNull
    final String mRawValue;

    public MessageXid(@NonNull String mRawValue)
    {
        this.mRawValue = mRawValue;
    }

    @NonNull
    public String getRawValue()
    {
        return this.mRawValue;
    }

    @Override
    public String toString()
    {
        return "MessageXid{" +
                "mRawValue=" + mRawValue +
                "}";
    }
}
