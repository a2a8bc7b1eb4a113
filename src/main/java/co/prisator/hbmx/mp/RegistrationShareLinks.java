/*
 * Ids tied to registration: a group share id, an individual share id and a web device id. Any of
 * the three may be null.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.Nullable;

public final class RegistrationShareLinks {
    final String mGroupShareID;
    final String mIndividualShareID;
    final String mWebDeviceID;

    /**
     * Each argument may be null on its own, so a caller tests every getter rather than assuming
     * the three arrive together.
     */
    public RegistrationShareLinks(@Nullable String groupShareID, @Nullable String individualShareID, @Nullable String webDeviceID) {
        mGroupShareID = groupShareID;
        mIndividualShareID = individualShareID;
        mWebDeviceID = webDeviceID;
    }

    @Nullable
    public String getGroupShareID() {
        return mGroupShareID;
    }

    @Nullable
    public String getIndividualShareID() {
        return mIndividualShareID;
    }

    @Nullable
    public String getWebDeviceID() {
        return mWebDeviceID;
    }

    @Override
    public String toString() {
        return "RegistrationShareLinks{" +
                "mGroupShareID=" + mGroupShareID +
                "," + "mIndividualShareID=" + mIndividualShareID +
                "," + "mWebDeviceID=" + mWebDeviceID +
                "}";
    }
}
