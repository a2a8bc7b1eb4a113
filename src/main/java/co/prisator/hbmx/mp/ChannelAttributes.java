/*
 * Immutable value object holding one channel's id, name, status, URL, membership type and slug.
 * ChannelIntf.getAttributes returns it, and ChannelIntf.commit takes it together with a set of
 * ChannelFields.
 */
package co.prisator.hbmx.mp;

public final class ChannelAttributes {
    public final String mId;
    public final String mName;
    public final ChannelStatusType mStatus;
    public final String mUrl;
    public final ChannelMembershipType mMembershipType;
    public final String mSlug;

    /**
     * Stores each argument as given, with no checks, so any field may be null.
     */
    public ChannelAttributes(
            String pId,
            String pName,
            ChannelStatusType pStatus,
            String pUrl,
            ChannelMembershipType pMembershipType,
            String pSlug) {
        mId = pId;
        mName = pName;
        mStatus = pStatus;
        mUrl = pUrl;
        mMembershipType = pMembershipType;
        mSlug = pSlug;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public ChannelStatusType getStatus() {
        return mStatus;
    }

    public String getUrl() {
        return mUrl;
    }

    public ChannelMembershipType getMembershipType() {
        return mMembershipType;
    }

    public String getSlug() {
        return mSlug;
    }

    /**
     * Joins every field as name=value, separated by commas, and prints a null field as null; an
     * all-null object gives
     * ChannelAttributes{mId=null,mName=null,mStatus=null,mUrl=null,mMembershipType=null,mSlug=null}.
     */
    @Override
    public String toString() {
        return "ChannelAttributes{" +
                "mId=" + mId + "," +
                "mName=" + mName + "," +
                "mStatus=" + mStatus + "," +
                "mUrl=" + mUrl + "," +
                "mMembershipType=" + mMembershipType + "," +
                "mSlug=" + mSlug +
        "}";
    }
}
