/*
 * Bundles the four fields of a support request (email address, request body, active test drive and
 * scenario) into one value, fixed at construction and read through getters.
 * SupportRequestIntf.commit takes this object with a set of SupportRequestFields that selects
 * which parts to update.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

public final class SupportRequestAttributes {

    @NonNull final String mEmailAddress;

    @NonNull final String mRequestBody;

    /**
     * Annotated non-null like the others; the constructor does no checking, so an empty string is
     * kept as is.
     */
    @NonNull final String mActiveTestDrive;

    @NonNull final SupportRequestScenario mScenario;

    public SupportRequestAttributes(@NonNull String emailAddress,
                                    @NonNull String requestBody,
                                    @NonNull String activeTestDrive,
                                    @NonNull SupportRequestScenario scenario) {
        this.mEmailAddress = emailAddress;
        this.mRequestBody = requestBody;
        this.mActiveTestDrive = activeTestDrive;
        this.mScenario = scenario;
    }

    @NonNull
    public String getEmailAddress() {
        return this.mEmailAddress;
    }

    @NonNull
    public String getRequestBody() {
        return this.mRequestBody;
    }

    @NonNull
    public String getActiveTestDrive() {
        return this.mActiveTestDrive;
    }

    @NonNull
    public SupportRequestScenario getScenario() {
        return this.mScenario;
    }

    @Override
    public String toString() {
        // Prints every field verbatim, including the full email address and request body.
        return "SupportRequestAttributes{" +
            "mEmailAddress=" + mEmailAddress + "," +
            "mRequestBody=" + mRequestBody + "," +
            "mActiveTestDrive=" + mActiveTestDrive + "," +
            "mScenario=" + mScenario +
        "}";
    }
}
