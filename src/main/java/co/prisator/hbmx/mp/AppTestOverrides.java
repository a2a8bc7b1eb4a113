/*
 * Two optional host-name overrides, passed as one object to ApplicationIntf.setTestOverrides. That
 * method needs a non-null object, but either host name may be null.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.Nullable;

public final class AppTestOverrides
{
    /**
     * Both fields are final, so an override set cannot change after it is built.
     */
    final String mPrimaryApiHostName;
    final String mHelpApiHostName;

    public AppTestOverrides(
            @Nullable String
            primaryApiHostName,
            @Nullable String
            helpApiHostName)
    {
        mPrimaryApiHostName = primaryApiHostName;
        mHelpApiHostName = helpApiHostName;
    }

    @Nullable
    public String getPrimaryApiHostName() {
        return mPrimaryApiHostName;
    }

    @Nullable
    public String getHelpApiHostName() {
        return mHelpApiHostName;
    }

    @Override
    public String toString()
    {
        return "AppTestOverrides{" +
                "mPrimaryApiHostName=" + mPrimaryApiHostName + "," +
                "mHelpApiHostName=" + mHelpApiHostName +
                "}";
    }
}
