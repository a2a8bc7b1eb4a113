/*
 * Immutable registration input: first and last name are required, while email, birthday and the
 * two permission values are optional strings. The constructor copies each argument into a final
 * field, and the getters return them unchanged.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CompleteRegistrationRequest {
    final String mFirstName;

    final String mLastName;

    final String mEmail;

    /**
     * Birthday is kept as a plain String; this class neither parses nor checks its format.
     */
    final String mBirthday;

    /**
     * Both permission fields are Strings rather than booleans or enums, so any text, or null, is
     * accepted as given.
     */
    final String mContactPermission;

    final String mSmsPermission;

    public CompleteRegistrationRequest(@NonNull String firstName, @NonNull String lastName,
                                       @Nullable String email, @Nullable String birthday,
                                       @Nullable String contactPermission,
                                       @Nullable String smsPermission) {
        this.mFirstName = firstName;
        this.mLastName = lastName;
        this.mEmail = email;
        this.mBirthday = birthday;
        this.mContactPermission = contactPermission;
        this.mSmsPermission = smsPermission;
    }

    @NonNull
    public String getFirstName() {
        return mFirstName;
    }

    @NonNull
    public String getLastName() {
        return mLastName;
    }

    @Nullable
    public String getEmail() {
        return mEmail;
    }

    @Nullable
    public String getBirthday() {
        return mBirthday;
    }

    @Nullable
    public String getContactPermission() {
        return mContactPermission;
    }

    @Nullable
    public String getSmsPermission() {
        return mSmsPermission;
    }

    @Override
    public String toString() {
        // Prints every field, including email and birthday, so the result holds whatever personal
        // data the request carries.
        return "CompleteRegistrationRequest{" +
                "mFirstName=" + mFirstName + "," +
                "mLastName=" + mLastName + "," +
                "mEmail=" + mEmail + "," +
                "mBirthday=" + mBirthday + "," +
                "mContactPermission=" + mContactPermission + "," +
                "mSmsPermission=" + mSmsPermission +
        "}";
    }
}
