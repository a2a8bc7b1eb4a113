/*
 * Immutable snapshot of one user's profile, contact and account-access values. The values are set
 * once through a 32-argument constructor and read back through one getter per field. Strings are
 * nullable and stored as given, and the only non-null object is the last-seen Instant. It pairs
 * with UserFields in UserEdit and UserIntf.commit, where a set of field names marks which of these
 * values an edit carries.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.time.Instant;

/**
 * There is no equals or hashCode override, so two snapshots with the same values compare unequal
 * and act as distinct keys.
 */
public final class UserAttributes {
    /**
     * Fields are package-private as well as final, so code in this package can read them without
     * the getters, but nothing can reassign them after construction.
     */
    final String mXid;
    final boolean mRegistered;
    final String mPhone;
    final String mPhoneType;
    /**
     * Nullable Strings here and below are stored by reference; an empty String and null are each
     * kept exactly as given.
     */
    final String mExternalId;
    final String mFirstName;
    final String mLastName;
    final String mEmail;
    final String mImageXid;
    final String mPriorityInfo;
    /**
     * A raw long with no unit fixed here; it is copied in and out unchanged.
     */
    final long mSignupDate;
    final boolean mBlocked;
    /**
     * contactQuality and qualityOrdinal are stored independently as two ints, with no range check
     * or link between them in this class.
     */
    final int mContactQuality;
    final boolean mNeedsQualityUpdate;
    final int mQualityOrdinal;
    final boolean mHasAddressBookImage;
    final boolean mPatchNeeded;
    /**
     * The constructor performs no null check on this or any other argument; the NonNull annotation
     * is only a contract for callers.
     */
    final Instant mLastSeenAt;
    final boolean mSwarmable;
    /**
     * Birthday is a nullable String kept in whatever format the caller supplies, with
     * mBirthdayFromServer as a separate flag beside it.
     */
    final String mBirthday;
    final boolean mBirthdayFromServer;
    /**
     * The flag and its long timestamp in mNoRecentAuthAt are set independently from separate
     * arguments.
     */
    final boolean mNoRecentAuth;
    final long mNoRecentAuthAt;
    final String mContactId;
    final String mConversationMapping;
    final boolean mIsActiveDateHidden;
    /**
     * The five access flags (enthusiast, storage, pro, max, guest pass) are independent booleans;
     * this class does not derive one from another.
     */
    final boolean mHasEnthusiastAccess;
    final boolean mHasStorageAccess;
    final boolean mHasProAccess;
    final boolean mHasMaxAccess;
    final boolean mIsUsingGuestPass;
    final boolean mHasEmojiInName;

    /**
     * Argument order must match the field order exactly, because many adjacent parameters share a
     * type; swapping two booleans or two Strings still compiles.
     */
    public UserAttributes(@Nullable String xid,
                   boolean registered,
                   @Nullable String phone,
                   @Nullable String phoneType,
                   @Nullable String externalId,
                   @Nullable String firstName,
                   @Nullable String lastName,
                   @Nullable String email,
                   @Nullable String imageXid,
                   @Nullable String priorityInfo,
                   long signupDate,
                   boolean blocked,
                   int contactQuality,
                   boolean needsQualityUpdate,
                   int qualityOrdinal,
                   boolean hasAddressBookImage,
                   boolean patchNeeded,
                   @NonNull Instant lastSeenAt,
                   boolean swarmable,
                   @Nullable String birthday,
                   boolean birthdayFromServer,
                   boolean noRecentAuth,
                   long noRecentAuthAt,
                   @Nullable String contactId,
                   @Nullable String conversationMapping,
                   boolean isActiveDateHidden,
                   boolean hasEnthusiastAccess,
                   boolean hasStorageAccess,
                   boolean hasProAccess,
                   boolean hasMaxAccess,
                   boolean isUsingGuestPass,
                   boolean hasEmojiInName) {
        // Each argument is assigned straight to its field, without copies or validation; Strings
        // and Instant are immutable, so the snapshot cannot change afterwards.
        mXid = xid;
        mRegistered = registered;
        mPhone = phone;
        mPhoneType = phoneType;
        mExternalId = externalId;
        mFirstName = firstName;
        mLastName = lastName;
        mEmail = email;
        mImageXid = imageXid;
        mPriorityInfo = priorityInfo;
        mSignupDate = signupDate;
        mBlocked = blocked;
        mContactQuality = contactQuality;
        mNeedsQualityUpdate = needsQualityUpdate;
        mQualityOrdinal = qualityOrdinal;
        mHasAddressBookImage = hasAddressBookImage;
        mPatchNeeded = patchNeeded;
        mLastSeenAt = lastSeenAt;
        mSwarmable = swarmable;
        mBirthday = birthday;
        mBirthdayFromServer = birthdayFromServer;
        mNoRecentAuth = noRecentAuth;
        mNoRecentAuthAt = noRecentAuthAt;
        mContactId = contactId;
        mConversationMapping = conversationMapping;
        mIsActiveDateHidden = isActiveDateHidden;
        mHasEnthusiastAccess = hasEnthusiastAccess;
        mHasStorageAccess = hasStorageAccess;
        mHasProAccess = hasProAccess;
        mHasMaxAccess = hasMaxAccess;
        mIsUsingGuestPass = isUsingGuestPass;
        mHasEmojiInName = hasEmojiInName;
    }

    @Nullable
    public String getXid() {
        return mXid;
    }

    public boolean getRegistered() {
        return mRegistered;
    }

    @Nullable
    public String getPhone() {
        return mPhone;
    }

    @Nullable
    public String getPhoneType() {
        return mPhoneType;
    }

    @Nullable
    public String getExternalId() {
        return mExternalId;
    }

    @Nullable
    public String getFirstName() {
        return mFirstName;
    }

    @Nullable
    public String getLastName() {
        return mLastName;
    }

    @Nullable
    public String getEmail() {
        return mEmail;
    }

    @Nullable
    public String getImageXid() {
        return mImageXid;
    }

    @Nullable
    public String getPriorityInfo() {
        return mPriorityInfo;
    }

    public long getSignupDate() {
        return mSignupDate;
    }

    public boolean getBlocked() {
        return mBlocked;
    }

    public int getContactQuality() {
        return mContactQuality;
    }

    public boolean getNeedsQualityUpdate() {
        return mNeedsQualityUpdate;
    }

    public int getQualityOrdinal() {
        return mQualityOrdinal;
    }

    public boolean getHasAddressBookImage() {
        return mHasAddressBookImage;
    }

    public boolean getPatchNeeded() {
        return mPatchNeeded;
    }

    /**
     * Returns the stored Instant; it is null only if a caller broke the constructor's NonNull
     * contract.
     */
    @NonNull
    public Instant getLastSeenAt() {
        return mLastSeenAt;
    }

    public boolean getSwarmable() {
        return mSwarmable;
    }

    @Nullable
    public String getBirthday() {
        return mBirthday;
    }

    public boolean getBirthdayFromServer() {
        return mBirthdayFromServer;
    }

    public boolean getNoRecentAuth() {
        return mNoRecentAuth;
    }

    public long getNoRecentAuthAt() {
        return mNoRecentAuthAt;
    }

    @Nullable
    public String getContactId() {
        return mContactId;
    }

    @Nullable
    public String getConversationMapping() {
        return mConversationMapping;
    }

    public boolean getIsActiveDateHidden() {
        return mIsActiveDateHidden;
    }

    public boolean getHasEnthusiastAccess() {
        return mHasEnthusiastAccess;
    }

    public boolean getHasStorageAccess() {
        return mHasStorageAccess;
    }

    public boolean getHasProAccess() {
        return mHasProAccess;
    }

    public boolean getHasMaxAccess() {
        return mHasMaxAccess;
    }

    public boolean getIsUsingGuestPass() {
        return mIsUsingGuestPass;
    }

    public boolean getHasEmojiInName() {
        return mHasEmojiInName;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order, and null Strings print as null. The
        // output includes phone, email, names and birthday, so it carries personal details
        // wherever it is written.
        return "UserAttributes{" +
        "mXid=" + mXid +
        ",mRegistered=" + mRegistered +
        ",mPhone=" + mPhone +
        ",mPhoneType=" + mPhoneType +
        ",mExternalId=" + mExternalId +
        ",mFirstName=" + mFirstName +
        ",mLastName=" + mLastName +
        ",mEmail=" + mEmail +
        ",mImageXid=" + mImageXid +
        ",mPriorityInfo=" + mPriorityInfo +
        ",mSignupDate=" + mSignupDate +
        ",mBlocked=" + mBlocked +
        ",mContactQuality=" + mContactQuality +
        ",mNeedsQualityUpdate=" + mNeedsQualityUpdate +
        ",mQualityOrdinal=" + mQualityOrdinal +
        ",mHasAddressBookImage=" + mHasAddressBookImage +
        ",mPatchNeeded=" + mPatchNeeded +
        ",mLastSeenAt=" + mLastSeenAt +
        ",mSwarmable=" + mSwarmable +
        ",mBirthday=" + mBirthday +
        ",mBirthdayFromServer=" + mBirthdayFromServer +
        ",mNoRecentAuth=" + mNoRecentAuth +
        ",mNoRecentAuthAt=" + mNoRecentAuthAt +
        ",mContactId=" + mContactId +
        ",mConversationMapping=" + mConversationMapping +
        ",mIsActiveDateHidden=" + mIsActiveDateHidden +
        ",mHasEnthusiastAccess=" + mHasEnthusiastAccess +
        ",mHasStorageAccess=" + mHasStorageAccess +
        ",mHasProAccess=" + mHasProAccess +
        ",mHasMaxAccess=" + mHasMaxAccess +
        ",mIsUsingGuestPass=" + mIsUsingGuestPass +
        ",mHasEmojiInName=" + mHasEmojiInName +
        "}";
    }
}
