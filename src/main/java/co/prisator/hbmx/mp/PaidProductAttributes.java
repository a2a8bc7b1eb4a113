/*
 * Holds an immutable snapshot of one paid product's state. This covers its identity, its purchase,
 * renewal and expiration dates, its trial and renewal flags, its receipt data, its gifting
 * details, its guest pass and group member counts, and its billing metadata. The constructor sets
 * every field once, in parameter order, and a matching getter reads each one back; nothing is
 * computed or validated here. PaidProductIntf.getAttributes returns an instance of this class, and
 * PaidProductIntf.commit takes one together with a set of PaidProductFields. That enum has one
 * constant per field here, with matching names and in the same order.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.time.Instant;

public final class PaidProductAttributes
{
    /**
     * This is the only String field declared non-null. The annotation is not enforced at runtime,
     * so the constructor stores whatever value it receives.
     */
    @NonNull
    final String mProductId;

    @Nullable
    final String mPromoId;

    /**
     * These three dates are java.time.Instant values, which are points on the UTC timeline with no
     * time zone attached; any of the three may be null.
     */
    @Nullable
    final Instant mInitialPurchaseDate;

    @Nullable
    final Instant mLastRenewalDate;

    @Nullable
    final Instant mExpirationDate;

    /**
     * These flags are primitive booleans, so unlike the nullable fields they can never be absent;
     * each holds exactly the value the constructor received.
     */
    final boolean mFreeTrial;

    final boolean mFreeTrialUsed;

    final boolean mAutoRenewStatus;

    final boolean mActive;

    /**
     * Receipt and signature are kept as plain strings. Nothing here checks one against the other,
     * and mReceiptValidated is a separate flag that the constructor takes as given.
     */
    @Nullable
    final String mReceipt;

    @Nullable
    final String mReceiptSignature;

    final boolean mReceiptValidated;

    final boolean mSimulatedPurchase;

    /**
     * Counts are 16-bit shorts with a range of -32768 to 32767. Narrowing a larger int wraps
     * around; for example, (short) 32768 gives -32768.
     */
    final short mGuestPassesRemaining;

    final boolean mIsGifted;

    /**
     * The gifting fields are independent of one another: the constructor does not require
     * mGiftedByUserXid or mGiftedAt to be set when mIsGifted is true.
     */
    @Nullable
    final String mGiftedByUserXid;

    final boolean mIsGiftedByAdmin;

    @Nullable
    final Instant mGiftedAt;

    /**
     * Nothing here keeps the remaining slots at or below the allowed count, so a record with 5
     * remaining and 3 allowed can be stored.
     */
    final short mGroupMemberSlotsRemaining;

    final short mGroupMembersAllowedCount;

    @Nullable
    final String mOwnerXid;

    @Nullable
    final String mCurrencyCode;

    /**
     * This is a boxed Short, so null stays distinct from every code, including 0, and unboxing a
     * null value throws NullPointerException.
     */
    @Nullable
    final Short mCancellationReason;

    @Nullable
    final String mReferrer;

    @Nullable
    final String mVariant;

    /**
     * Together with mProductId, this is one of only two fields declared non-null.
     */
    @NonNull
    final GuestPassType mGuestPassType;

    @Nullable
    final String mOriginalTransactionId;

    /**
     * Takes 27 arguments in field order. Several neighbouring parameters share a type, so swapping
     * two of them still compiles; for example, an allowed count passed where slots remaining
     * belongs.
     */
    public PaidProductAttributes(
            @NonNull String mProductId,
            @Nullable String mPromoId,
            @Nullable Instant mInitialPurchaseDate,
            @Nullable Instant mLastRenewalDate,
            @Nullable Instant mExpirationDate,
            boolean mFreeTrial,
            boolean mFreeTrialUsed,
            boolean mAutoRenewStatus,
            boolean mActive,
            @Nullable String mReceipt,
            @Nullable String mReceiptSignature,
            boolean mReceiptValidated,
            boolean mSimulatedPurchase,
            short mGuestPassesRemaining,
            boolean mIsGifted,
            @Nullable String mGiftedByUserXid,
            boolean mIsGiftedByAdmin,
            @Nullable Instant mGiftedAt,
            short mGroupMemberSlotsRemaining,
            short mGroupMembersAllowedCount,
            @Nullable String mOwnerXid,
            @Nullable String mCurrencyCode,
            @Nullable Short mCancellationReason,
            @Nullable String mReferrer,
            @Nullable String mVariant,
            @NonNull GuestPassType mGuestPassType,
            @Nullable String mOriginalTransactionId)
    {
        this.mProductId = mProductId;
        this.mPromoId = mPromoId;
        this.mInitialPurchaseDate = mInitialPurchaseDate;
        this.mLastRenewalDate = mLastRenewalDate;
        this.mExpirationDate = mExpirationDate;
        this.mFreeTrial = mFreeTrial;
        this.mFreeTrialUsed = mFreeTrialUsed;
        this.mAutoRenewStatus = mAutoRenewStatus;
        this.mActive = mActive;
        this.mReceipt = mReceipt;
        this.mReceiptSignature = mReceiptSignature;
        this.mReceiptValidated = mReceiptValidated;
        this.mSimulatedPurchase = mSimulatedPurchase;
        this.mGuestPassesRemaining = mGuestPassesRemaining;
        this.mIsGifted = mIsGifted;
        this.mGiftedByUserXid = mGiftedByUserXid;
        this.mIsGiftedByAdmin = mIsGiftedByAdmin;
        this.mGiftedAt = mGiftedAt;
        this.mGroupMemberSlotsRemaining = mGroupMemberSlotsRemaining;
        this.mGroupMembersAllowedCount = mGroupMembersAllowedCount;
        this.mOwnerXid = mOwnerXid;
        this.mCurrencyCode = mCurrencyCode;
        this.mCancellationReason = mCancellationReason;
        this.mReferrer = mReferrer;
        this.mVariant = mVariant;
        this.mGuestPassType = mGuestPassType;
        this.mOriginalTransactionId = mOriginalTransactionId;
    }

    @NonNull
    public String getProductId()
    {
        return this.mProductId;
    }

    @Nullable
    public String getPromoId()
    {
        return this.mPromoId;
    }

    @Nullable
    public Instant getInitialPurchaseDate()
    {
        return this.mInitialPurchaseDate;
    }

    @Nullable
    public Instant getLastRenewalDate()
    {
        return this.mLastRenewalDate;
    }

    @Nullable
    public Instant getExpirationDate()
    {
        return this.mExpirationDate;
    }

    public boolean getFreeTrial()
    {
        return this.mFreeTrial;
    }

    public boolean getFreeTrialUsed()
    {
        return this.mFreeTrialUsed;
    }

    public boolean getAutoRenewStatus()
    {
        return this.mAutoRenewStatus;
    }

    public boolean getActive()
    {
        return this.mActive;
    }

    @Nullable
    public String getReceipt()
    {
        return this.mReceipt;
    }

    @Nullable
    public String getReceiptSignature()
    {
        return this.mReceiptSignature;
    }

    public boolean getReceiptValidated()
    {
        return this.mReceiptValidated;
    }

    public boolean getSimulatedPurchase()
    {
        return this.mSimulatedPurchase;
    }

    public short getGuestPassesRemaining()
    {
        return this.mGuestPassesRemaining;
    }

    public boolean getIsGifted()
    {
        return this.mIsGifted;
    }

    @Nullable
    public String getGiftedByUserXid()
    {
        return this.mGiftedByUserXid;
    }

    public boolean getIsGiftedByAdmin()
    {
        return this.mIsGiftedByAdmin;
    }

    @Nullable
    public Instant getGiftedAt()
    {
        return this.mGiftedAt;
    }

    public short getGroupMemberSlotsRemaining()
    {
        return this.mGroupMemberSlotsRemaining;
    }

    public short getGroupMembersAllowedCount()
    {
        return this.mGroupMembersAllowedCount;
    }

    @Nullable
    public String getOwnerXid()
    {
        return this.mOwnerXid;
    }

    @Nullable
    public String getCurrencyCode()
    {
        return this.mCurrencyCode;
    }

    @Nullable
    public Short getCancellationReason()
    {
        return this.mCancellationReason;
    }

    @Nullable
    public String getReferrer()
    {
        return this.mReferrer;
    }

    @Nullable
    public String getVariant()
    {
        return this.mVariant;
    }

    @NonNull
    public GuestPassType getGuestPassType()
    {
        return this.mGuestPassType;
    }

    @Nullable
    public String getOriginalTransactionId()
    {
        return this.mOriginalTransactionId;
    }

    @Override
    public String toString()
    {
        // Prints all 27 fields in declaration order; a null field appears as the text null.
        return "PaidProductAttributes{" +
                "mProductId=" + mProductId +
                "," + "mPromoId=" + mPromoId +
                "," + "mInitialPurchaseDate=" + mInitialPurchaseDate +
                "," + "mLastRenewalDate=" + mLastRenewalDate +
                "," + "mExpirationDate=" + mExpirationDate +
                "," + "mFreeTrial=" + mFreeTrial +
                "," + "mFreeTrialUsed=" + mFreeTrialUsed +
                "," + "mAutoRenewStatus=" + mAutoRenewStatus +
                "," + "mActive=" + mActive +
                "," + "mReceipt=" + mReceipt +
                "," + "mReceiptSignature=" + mReceiptSignature +
                "," + "mReceiptValidated=" + mReceiptValidated +
                "," + "mSimulatedPurchase=" + mSimulatedPurchase +
                "," + "mGuestPassesRemaining=" + mGuestPassesRemaining +
                "," + "mIsGifted=" + mIsGifted +
                "," + "mGiftedByUserXid=" + mGiftedByUserXid +
                "," + "mIsGiftedByAdmin=" + mIsGiftedByAdmin +
                "," + "mGiftedAt=" + mGiftedAt +
                "," + "mGroupMemberSlotsRemaining=" + mGroupMemberSlotsRemaining +
                "," + "mGroupMembersAllowedCount=" + mGroupMembersAllowedCount +
                "," + "mOwnerXid=" + mOwnerXid +
                "," + "mCurrencyCode=" + mCurrencyCode +
                "," + "mCancellationReason=" + mCancellationReason +
                "," + "mReferrer=" + mReferrer +
                "," + "mVariant=" + mVariant +
                "," + "mGuestPassType=" + mGuestPassType +
                "," + "mOriginalTransactionId=" + mOriginalTransactionId +
                "}";
    }
}
