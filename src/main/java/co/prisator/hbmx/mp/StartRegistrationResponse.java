/*
 * Holds the result of starting a registration: a status, plus the prefix and length of the
 * verification code to expect. The constructor stores all three values as given, without checks,
 * and the getters return them unchanged.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class StartRegistrationResponse {

    @Nullable final String mCodePrefix;

    final int mCodeLength;

    @NonNull final StartRegistrationStatus mStatus;

    public StartRegistrationResponse(@Nullable String codePrefix,
                                     int codeLength,
                                     @NonNull StartRegistrationStatus status) {
        this.mCodePrefix = codePrefix;
        this.mCodeLength = codeLength;
        this.mStatus = status;
    }

    /**
     * The (optional) prefix we should expect for a verification code.
     */
    @Nullable
    public String getCodePrefix() {
        return this.mCodePrefix;
    }

    /**
     * The length of the verification code we'll be receiving.
     */
    public int getCodeLength() {
        return this.mCodeLength;
    }

    @NonNull
    public StartRegistrationStatus getStatus() {
        return this.mStatus;
    }

    @Override
    public String toString() {
        // Each field is printed with its m-prefixed name, joined by a bare comma, and a null
        // prefix appears as "null". For example:
        // StartRegistrationResponse{mCodePrefix=null,mCodeLength=6,mStatus=NO_ERROR}.
        return "StartRegistrationResponse{" +
            "mCodePrefix=" + mCodePrefix + "," +
            "mCodeLength=" + mCodeLength + "," +
            "mStatus=" + mStatus +
        "}";
    }
}
