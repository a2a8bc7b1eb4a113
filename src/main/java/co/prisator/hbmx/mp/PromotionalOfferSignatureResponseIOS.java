/*
 * Immutable result of PaidProductOpsIntf.generatePromotionalOfferSignatureIOS. It pairs a required
 * status with five optional fields: application username, key identifier, nonce, timestamp and
 * signature. Nothing here ties the optional fields to the status, so check each one for null
 * rather than inferring it from NO_ERROR.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PromotionalOfferSignatureResponseIOS {
    /*package*/ final PromotionalOfferSignatureStatusIOS mStatus;

    /*package*/ final String mApplicationUsername;

    /*package*/ final String mKeyIdentifier;

    /*package*/ final String mNonce;

    /*package*/ final Long mTimestamp;

    /*package*/ final String mSignature;

    /**
     * status is annotated non-null but not checked. timestamp is a boxed Long so it can be absent.
     */
    public PromotionalOfferSignatureResponseIOS(@NonNull PromotionalOfferSignatureStatusIOS status,
                                                @Nullable String applicationUsername,
                                                @Nullable String keyIdentifier,
                                                @Nullable String nonce,
                                                @Nullable Long timestamp,
                                                @Nullable String signature) {
        this.mStatus = status;
        this.mApplicationUsername = applicationUsername;
        this.mKeyIdentifier = keyIdentifier;
        this.mNonce = nonce;
        this.mTimestamp = timestamp;
        this.mSignature = signature;
    }

    @NonNull
    public PromotionalOfferSignatureStatusIOS getStatus() {
        return mStatus;
    }

    @Nullable
    public String getApplicationUsername() {
        return mApplicationUsername;
    }

    @Nullable
    public String getKeyIdentifier() {
        return mKeyIdentifier;
    }

    @Nullable
    public String getNonce() {
        return mNonce;
    }

    /**
     * Returns the boxed value; unboxing a null into a long throws NullPointerException.
     */
    @Nullable
    public Long getTimestamp() {
        return mTimestamp;
    }

    @Nullable
    public String getSignature() {
        return mSignature;
    }

    @Override
    public String toString() {
        // Absent fields print as the text null, for example mNonce=null.
        return "PromotionalOfferSignatureResponseIOS{" +
                "mStatus=" + mStatus + "," +
                "mApplicationUsername=" + mApplicationUsername + "," +
                "mKeyIdentifier=" + mKeyIdentifier + "," +
                "mNonce=" + mNonce + "," +
                "mTimestamp=" + mTimestamp + "," +
                "mSignature=" + mSignature +
        "}";
    }
}
