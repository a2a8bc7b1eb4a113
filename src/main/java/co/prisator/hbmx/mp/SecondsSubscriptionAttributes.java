/*
 * Immutable snapshot of a subscription's state: last viewed and latest Second times, unviewed
 * count, mute, deleted and hidden flags, and type. Each of the seven fields has a matching
 * constant in SecondsSubscriptionFields, so a commit can name which of them to write. The values
 * are public final fields with matching getters.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

public final class SecondsSubscriptionAttributes {
    /**
     * Both times are primitive longs, so unlike the subscriber's viewed time they can't be null.
     */
    public final long mLastViewedUTC;
    public final long mLatestSecondUTC;
    /**
     * A signed int, so nothing here stops a negative count.
     */
    public final int mUnviewedCount;
    public final boolean mMuteSecondsAdded;
    public final boolean mDeleted;
    public final boolean mHidden;

    /**
     * Only this field is an object, and it is annotated non-null.
     */
    @NonNull
    public final SecondsSubscriptionType mSubscriptionType;

    /**
     * Parameters map one to one onto the fields in declaration order, with no checks or defaults.
     */
    public SecondsSubscriptionAttributes(
            long lastviewedutc,
            long latestsecondutc,
            int unviewedcount,
            boolean mutesecondsadded,
            boolean deleted,
            boolean hidden,
            @NonNull SecondsSubscriptionType subscriptiontype) {
        this.mLastViewedUTC = lastviewedutc;
        this.mLatestSecondUTC = latestsecondutc;
        this.mUnviewedCount = unviewedcount;
        this.mMuteSecondsAdded = mutesecondsadded;
        this.mDeleted = deleted;
        this.mHidden = hidden;
        this.mSubscriptionType = subscriptiontype;
    }

    public long getLastViewedUTC() {
        return mLastViewedUTC;
    }

    public long getLatestSecondUTC() {
        return mLatestSecondUTC;
    }

    public int getUnviewedCount() {
        return mUnviewedCount;
    }

    public boolean getMuteSecondsAdded() {
        return mMuteSecondsAdded;
    }

    public boolean getDeleted() {
        return mDeleted;
    }

    public boolean getHidden() {
        return mHidden;
    }

    @NonNull
    public SecondsSubscriptionType getSubscriptionType() {
        return mSubscriptionType;
    }

    /**
     * Prints all seven fields in declaration order, for logging.
     */
    @Override
    public String toString() {
        return "SecondsSubscriptionAttributes{" +
                "mLastViewedUTC=" + mLastViewedUTC +
                ",mLatestSecondUTC=" + mLatestSecondUTC +
                ",mUnviewedCount=" + mUnviewedCount +
                ",mMuteSecondsAdded=" + mMuteSecondsAdded +
                ",mDeleted=" + mDeleted +
                ",mHidden=" + mHidden +
                ",mSubscriptionType=" + mSubscriptionType +
        "}";
    }
}
