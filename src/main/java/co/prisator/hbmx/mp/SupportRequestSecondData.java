/*
 * Holds the optional data a support request may carry about a second: its sxid, publisher xid,
 * video URL, a subscription flag and an upload flag. SupportRequestTableIntf.createForSecond takes
 * it when creating a request, and SupportRequestIntf.getSecondData returns it. The values are
 * fixed at construction.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.Nullable;

public final class SupportRequestSecondData {

    @Nullable final String mSecondSxid;

    @Nullable final String mPublisherXid;

    @Nullable final String mVideoUrl;

    /**
     * A primitive, so it is always true or false, unlike mIsUploadNeeded.
     */
    final boolean mIsInSubscription;

    /**
     * A boxed Boolean with three states: true, false or null.
     */
    @Nullable final Boolean mIsUploadNeeded;

    public SupportRequestSecondData(@Nullable String secondSxid,
                                    @Nullable String publisherXid,
                                    @Nullable String videoUrl,
                                    boolean isInSubscription,
                                    @Nullable Boolean isUploadNeeded) {
        this.mSecondSxid = secondSxid;
        this.mPublisherXid = publisherXid;
        this.mVideoUrl = videoUrl;
        this.mIsInSubscription = isInSubscription;
        this.mIsUploadNeeded = isUploadNeeded;
    }

    @Nullable
    public String getSecondSxid() {
        return this.mSecondSxid;
    }

    @Nullable
    public String getPublisherXid() {
        return this.mPublisherXid;
    }

    @Nullable
    public String getVideoUrl() {
        return this.mVideoUrl;
    }

    public boolean getIsInSubscription() {
        return this.mIsInSubscription;
    }

    /**
     * Writing if (getIsUploadNeeded()) unboxes the value, so it throws NullPointerException when
     * the field is null; comparing with Boolean.TRUE avoids that.
     */
    @Nullable
    public Boolean getIsUploadNeeded() {
        return this.mIsUploadNeeded;
    }

    @Override
    public String toString() {
        return "SupportRequestSecondData{" +
            "mSecondSxid=" + mSecondSxid + "," +
            "mPublisherXid=" + mPublisherXid + "," +
            "mVideoUrl=" + mVideoUrl + "," +
            "mIsInSubscription=" + mIsInSubscription + "," +
            "mIsUploadNeeded=" + mIsUploadNeeded +
        "}";
    }
}
