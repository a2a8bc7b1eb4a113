/*
 * Immutable record of one subscriber: when it was added, an optional viewed time, and its type.
 * The fields are public final and are also exposed through matching getters.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SecondsSubscriberAttributes {
    /**
     * A primitive long, so this value is always present.
     */
    public final long mAddedUTC;

    /**
     * A boxed Long, so unlike mAddedUTC it can be null.
     */
    @Nullable
    public final Long mViewedAtUTC;

    /**
     * Always set, per the non-null constructor parameter.
     */
    @NonNull
    public final SecondsSubscriberType mSubscriberType;

    public SecondsSubscriberAttributes(
            long addedutc,
            @Nullable Long viewedatutc,
            @NonNull SecondsSubscriberType subscribertype) {
        this.mAddedUTC = addedutc;
        this.mViewedAtUTC = viewedatutc;
        this.mSubscriberType = subscribertype;
    }

    public long getAddedUTC() {
        return mAddedUTC;
    }

    @Nullable
    public Long getViewedAtUTC() {
        return mViewedAtUTC;
    }

    @NonNull
    public SecondsSubscriberType getSubscriberType() {
        return mSubscriberType;
    }

    /**
     * A null viewed time prints as "null".
     */
    @Override
    public String toString() {
        return "SecondsSubscriberAttributes{" +
                "mAddedUTC=" + mAddedUTC +
                ",mViewedAtUTC=" + mViewedAtUTC +
                ",mSubscriberType=" + mSubscriberType +
        "}";
    }
}
