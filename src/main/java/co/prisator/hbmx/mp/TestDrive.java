/*
 * Describes one test drive as a record fixed at construction: its xid and name, gifted and
 * cancelled flags, five timestamps and a length in days. All ten values come through the
 * constructor, are read back through getters and are printed by toString.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TestDrive {

    @NonNull final String mXid;

    @NonNull final String mName;

    final boolean mIsGifted;

    final boolean mIsCancelled;

    /**
     * A primitive long, so it is always present. The offered, started, ends and accept-by times
     * that follow are boxed and may be null.
     */
    final long mCanOfferAt;

    /**
     * Null here is a separate state from zero. Assigning getOfferedAt() to a long unboxes it,
     * which throws NullPointerException when the value is null.
     */
    @Nullable final Long mOfferedAt;

    @Nullable final Long mStartedAt;

    @Nullable final Long mEndsAt;

    @Nullable final Long mAcceptBy;

    /**
     * Stored on its own and not computed from mStartedAt and mEndsAt, so the class does not keep
     * the two consistent.
     */
    final long mDaysLength;

    public TestDrive(@NonNull String xid,
                     @NonNull String name,
                     boolean isGifted,
                     boolean isCancelled,
                     long canOfferAt,
                     @Nullable Long offeredAt,
                     @Nullable Long startedAt,
                     @Nullable Long endsAt,
                     @Nullable Long acceptBy,
                     long daysLength) {
        this.mXid = xid;
        this.mName = name;
        this.mIsGifted = isGifted;
        this.mIsCancelled = isCancelled;
        this.mCanOfferAt = canOfferAt;
        this.mOfferedAt = offeredAt;
        this.mStartedAt = startedAt;
        this.mEndsAt = endsAt;
        this.mAcceptBy = acceptBy;
        this.mDaysLength = daysLength;
    }

    @NonNull
    public String getXid() {
        return this.mXid;
    }

    @NonNull
    public String getName() {
        return this.mName;
    }

    public boolean getIsGifted() {
        return this.mIsGifted;
    }

    public boolean getIsCancelled() {
        return this.mIsCancelled;
    }

    public long getCanOfferAt() {
        return this.mCanOfferAt;
    }

    @Nullable
    public Long getOfferedAt() {
        return this.mOfferedAt;
    }

    @Nullable
    public Long getStartedAt() {
        return this.mStartedAt;
    }

    @Nullable
    public Long getEndsAt() {
        return this.mEndsAt;
    }

    @Nullable
    public Long getAcceptBy() {
        return this.mAcceptBy;
    }

    public long getDaysLength() {
        return this.mDaysLength;
    }

    @Override
    public String toString() {
        // Boxed timestamps that are null print as "null". For example, a drive with no offer time
        // shows mOfferedAt=null, while mCanOfferAt always prints a number.
        return "TestDrive{" +
            "mXid=" + mXid + "," +
            "mName=" + mName + "," +
            "mIsGifted=" + mIsGifted + "," +
            "mIsCancelled=" + mIsCancelled + "," +
            "mCanOfferAt=" + mCanOfferAt + "," +
            "mOfferedAt=" + mOfferedAt + "," +
            "mStartedAt=" + mStartedAt + "," +
            "mEndsAt=" + mEndsAt + "," +
            "mAcceptBy=" + mAcceptBy + "," +
            "mDaysLength=" + mDaysLength +
        "}";
    }
}
