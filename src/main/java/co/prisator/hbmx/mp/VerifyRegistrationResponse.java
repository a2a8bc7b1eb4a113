/*
 * Carries the outcome of verifying a registration: a VerifyRegistrationStatus, the user's record
 * when one came back, a masked email string and an optional flag, all four fixed at construction.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VerifyRegistrationResponse {
    
    /*package*/final VerifyRegistrationStatus mStatus;

    
    /*package*/final UserRecord mUserRecord;

    
    /*package*/final String mCollisionMaskedEmail;

    
    /*package*/final Boolean mIsCirclesUser;

    /**
     * Only status and collisionMaskedEmail are marked non-null, so a caller must supply some email
     * string whatever the status is, while the record and the flag may be left null.
     */
    public VerifyRegistrationResponse(
            @NonNull VerifyRegistrationStatus status,
            @Nullable UserRecord userRecord,
            @NonNull String collisionMaskedEmail,
            @Nullable Boolean isCirclesUser) {
        this.mStatus = status;
        this.mUserRecord = userRecord;
        this.mCollisionMaskedEmail = collisionMaskedEmail;
        this.mIsCirclesUser = isCirclesUser;
    }

    /**
     * Status of the request.
     */
    @NonNull
    public VerifyRegistrationStatus getStatus() {
        return mStatus;
    }

    /**
     * The User record.
     */
    @Nullable
    public UserRecord getUserRecord() {
        return mUserRecord;
    }

    /**
     * Masked email the user's phone collides with.
     */
    @NonNull
    public String getCollisionMaskedEmail() {
        return mCollisionMaskedEmail;
    }

    /**
     * Whether this user is a Circles user.
     */
    @Nullable
    public Boolean getIsCirclesUser() {
        return mIsCirclesUser;
    }

    /**
     * The nested record is rendered through UserRecord.toString, so its fields appear inline here,
     * and a missing record prints as null.
     */
    @Override
    public String toString() {
        return "VerifyRegistrationResponse{"
                + "mStatus=" + mStatus
                + ",mUserRecord=" + mUserRecord
                + ",mCollisionMaskedEmail=" + mCollisionMaskedEmail
                + ",mIsCirclesUser=" + mIsCirclesUser
                + "}";
    }

}
