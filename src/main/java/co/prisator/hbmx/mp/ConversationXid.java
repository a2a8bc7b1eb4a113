/*
 * Immutable wrapper around a raw String, so methods such as createGroupShareLink take a distinct
 * type instead of a bare String; toString shows the raw value.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

public final class ConversationXid
{
    /*package*/ final String mRawValue;

    public ConversationXid(@NonNull String rawValue)
    {
        this.mRawValue = rawValue;
    }

    @NonNull
    public String getRawValue()
    {
        return this.mRawValue;
    }

    @Override
    public String toString()
    {
        return "ConversationXid{" +
                "mRawValue=" + mRawValue +
                "}";
    }
}
