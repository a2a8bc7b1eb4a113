/*
 * Holds an immutable record that links one user xid to one paid product id. It also carries an
 * optional added time, stored as a boxed Long, and a removed flag. Getters read the record, and
 * PaidProductGroupMemberIntf.commit accepts it.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PaidProductGroupMemberAttributes
{
    @NonNull
    final String mUserXid;

    @NonNull
    final String mPaidProductId;

    /**
     * This is a boxed Long, so null stays distinct from 0, and unboxing a null value into a plain
     * long throws NullPointerException.
     */
    @Nullable
    final Long mAddedUTC;

    final boolean mRemoved;

    public PaidProductGroupMemberAttributes(
            @NonNull String mUserXid,
            @NonNull String mPaidProductId,
            @Nullable Long mAddedUTC,
            boolean mRemoved)
    {
        this.mUserXid = mUserXid;
        this.mPaidProductId = mPaidProductId;
        this.mAddedUTC = mAddedUTC;
        this.mRemoved = mRemoved;
    }

    @NonNull
    public String getUserXid()
    {
        return this.mUserXid;
    }

    @NonNull
    public String getPaidProductId()
    {
        return this.mPaidProductId;
    }

    @Nullable
    public Long getAddedUTC()
    {
        return this.mAddedUTC;
    }

    public boolean getRemoved()
    {
        return this.mRemoved;
    }

    @Override
    public String toString()
    {
        return "PaidProductGroupMemberAttributes{" +
                "mUserXid=" + mUserXid +
                "," + "mPaidProductId=" + mPaidProductId +
                "," + "mAddedUTC=" + mAddedUTC +
                "," + "mRemoved=" + mRemoved +
                "}";
    }
}
