/*
 * Pairs a nullable Status with a primitive boolean result, both set once in the constructor.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.Nullable;

import co.prisator.hbmx.Status;

public final class BooleanResponse {
    final Status mStatus;
    final boolean mValue;

    public BooleanResponse(@Nullable Status status,
                           boolean value) {
        this.mStatus = status;
        this.mValue = value;
    }

    @Nullable
    public Status getStatus() {
        return mStatus;
    }

    /**
     * Always true or false, because the field is primitive and has no null case.
     */
    public boolean getValue() {
        return mValue;
    }

    @Override
    public String toString() {
        return "BooleanResponse{" +
                "mStatus=" + mStatus +
                ",mValue=" + mValue +
                "}";
    }
}
