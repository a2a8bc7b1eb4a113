/*
 * Immutable snapshot of one reaction's attributes, returned by ReactionIntf.getAttributes and
 * passed to its commit. Every field is set once in the constructor and only read back. Symbol is
 * the one reference field that must be present; playhead, text, unique id and viewed may be null
 * to mean absent.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ReactionAttributes {
    final Long mPlayheadAtMs;
    final String mSymbol;
    final String mText;
    final String mUniqueId;
    /**
     * Boxed Boolean, not boolean, so null stays distinct from false.
     */
    final Boolean mViewed;
    /**
     * Primitive flags, so unlike mViewed they always hold true or false and never null.
     */
    final boolean mPut;
    final boolean mPutNeeded;

    public ReactionAttributes(@Nullable Long playheadAtMs, @NonNull String symbol, @Nullable String text, @Nullable String uniqueId, @Nullable Boolean viewed, boolean put, boolean putNeeded) {
        mPlayheadAtMs = playheadAtMs;
        mSymbol = symbol;
        mText = text;
        mUniqueId = uniqueId;
        mViewed = viewed;
        mPut = put;
        mPutNeeded = putNeeded;
    }

    @Nullable
    public Long getPlayheadAtMs() {
        return mPlayheadAtMs;
    }

    @NonNull
    public String getSymbol() {
        return mSymbol;
    }

    @Nullable
    public String getText() {
        return mText;
    }

    @Nullable
    public String getUniqueId() {
        return mUniqueId;
    }

    @Nullable
    public Boolean getViewed() {
        return mViewed;
    }

    public boolean getPut() {
        return mPut;
    }

    public boolean getPutNeeded() {
        return mPutNeeded;
    }

    /**
     * Prints every field in declaration order; a null field prints as the text null.
     */
    @Override
    public String toString() {
        return "ReactionAttributes{" +
                "mPlayheadAtMs=" + mPlayheadAtMs +
                "," + "mSymbol=" + mSymbol +
                "," + "mText=" + mText +
                "," + "mUniqueId=" + mUniqueId +
                "," + "mViewed=" + mViewed +
                "," + "mPut=" + mPut +
                "," + "mPutNeeded=" + mPutNeeded +
                "}";
    }
}
