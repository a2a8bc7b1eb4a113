/*
 * Immutable snapshot of one second's stored fields, set once through the constructor and read back
 * through getters. It pairs with SecondFields, whose seventeen constants name the same seventeen
 * fields in the same order. SecondIntf.commit takes an instance of this class together with a set
 * of those constants. Reference-typed fields may be null, which gives Boolean, Long, Integer and
 * enum values a state beside their normal values, while the primitive fields always hold a value.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SecondAttributes {

    /**
     * Identifier printed first by toString, and the only reference field annotated non-null.
     */
    @NonNull           public final String               mSxid;
    @Nullable          public final String               mDigest;
    @Nullable          public final String               mImageXid;
    /**
     * Boxed, so it can be null as well as true or false; unboxing a null into a plain boolean
     * throws NullPointerException.
     */
    @Nullable          public final Boolean              mUploadNeeded;
    /**
     * Boxed, so a missing download time can be null, which is distinct from 0.
     */
    @Nullable          public final Long                 mDownloadUTC;
    /**
     * null and SecondDownloadStatus.NONE are separate values, so a test for one does not catch the
     * other.
     */
    @Nullable          public final SecondDownloadStatus mDownloadStatus;
    @Nullable          public final String               mDemoVideoUrl;
    @Nullable          public final String               mDemoThumbUrl;
    @Nullable          public final String               mCardText;
    /**
     * Stored as a plain Integer ordinal rather than a typed value; its meaning depends on the int
     * the caller passed to SecondOpsIntf.createCardForCurrentUser.
     */
    @Nullable          public final Integer              mCardBackgroundOrdinal;

                       /**
                        * The primitive fields below have no null state, so a caller that does not
                        * know a value must still supply false or 0.
                        */
                       public final long                 mAddedUTC;
                       public final boolean              mDeleted;
                       public final boolean              mLocallyAvailable;
                       public final boolean              mLocalThumbReady;
                       public final boolean              mLocalGifReady;
                       public final boolean              mDemoContent;
                       public final boolean              mIsCard;

    /**
     * Parameters follow SecondFields order (sxid, addedUTC, digest, ...) rather than field
     * declaration order; runs of booleans such as locallyAvailable, localThumbReady and
     * localGifReady must be passed in exactly this order, because the compiler cannot tell them
     * apart.
     */
    public SecondAttributes(@NonNull           String               sxid,
                            long                                    addedUTC,
                            @Nullable          String               digest,
                            @Nullable          String               imageXid,
                            boolean                                 deleted,
                            @Nullable          Boolean              uploadNeeded,
                            boolean                                 locallyAvailable,
                            boolean                                 localThumbReady,
                            boolean                                 localGifReady,
                            @Nullable          Long                 downloadUTC,
                            @Nullable          SecondDownloadStatus downloadStatus,
                            boolean                                 demoContent,
                            @Nullable          String               demoVideoUrl,
                            @Nullable          String               demoThumbUrl,
                            boolean                                 isCard,
                            @Nullable          String               cardText,
                            @Nullable          Integer              cardBackgroundOrdinal) {
        // Every field is final and of an immutable type (String, boxed primitives, an enum, or a
        // primitive), so an instance cannot change after construction.
        mSxid                  = sxid;
        mAddedUTC              = addedUTC;
        mDigest                = digest;
        mImageXid              = imageXid;
        mDeleted               = deleted;
        mUploadNeeded          = uploadNeeded;
        mLocallyAvailable      = locallyAvailable;
        mLocalThumbReady       = localThumbReady;
        mLocalGifReady         = localGifReady;
        mDownloadUTC           = downloadUTC;
        mDownloadStatus        = downloadStatus;
        mDemoContent           = demoContent;
        mDemoVideoUrl          = demoVideoUrl;
        mDemoThumbUrl          = demoThumbUrl;
        mIsCard                = isCard;
        mCardText              = cardText;
        mCardBackgroundOrdinal = cardBackgroundOrdinal;
    }

    /**
     * Second XID
     */
    @NonNull
    public String getSxid() {
        return mSxid;
    }

    /**
     * Timestamp (UTC) when the second was added
     */
    public long getAddedUTC() {
        return mAddedUTC;
    }

    @Nullable
    public String getDigest() {
        return mDigest;
    }

    /**
     * Image XID
     */
    @Nullable
    public String getImageXid() {
        return mImageXid;
    }

    /**
     * Indicates whether the second has been marked as deleted
     */
    public boolean getDeleted() {
        return mDeleted;
    }

    /**
     * Indicates whether this video has yet to be uploaded
     */
    @Nullable
    public Boolean getUploadNeeded() {
        // Returns the boxed value as stored, so a null reaches the caller unchanged.
        return mUploadNeeded;
    }

    /**
     * Indicates whether this video is available locally
     */
    public boolean getLocallyAvailable() {
        return mLocallyAvailable;
    }

    /**
     * Indicates whether the thumbnail is ready locally
     */
    public boolean getLocalThumbReady() {
        return mLocalThumbReady;
    }

    /**
     * Indicates whether the animated gif is ready locally
     */
    public boolean getLocalGifReady() {
        return mLocalGifReady;
    }

    /**
     * Download timestamp (UTC)
     */
    @Nullable
    public Long getDownloadUTC() {
        return mDownloadUTC;
    }

    /**
     * Download status
     */
    @Nullable
    public SecondDownloadStatus getDownloadStatus() {
        return mDownloadStatus;
    }

    /**
     * Indicates whether this is demo content
     */
    public boolean getDemoContent() {
        return mDemoContent;
    }

    /**
     * URL of the demo video
     */
    @Nullable
    public String getDemoVideoUrl() {
        return mDemoVideoUrl;
    }

    /**
     * URL of the demo thumbnail
     */
    @Nullable
    public String getDemoThumbUrl() {
        return mDemoThumbUrl;
    }

    /**
     * No check ties this flag to mCardText or mCardBackgroundOrdinal, so a true flag can sit
     * beside null card fields.
     */
    public boolean getIsCard() {
        return mIsCard;
    }

    @Nullable
    public String getCardText() {
        return mCardText;
    }

    @Nullable
    public Integer getCardBackgroundOrdinal() {
        return mCardBackgroundOrdinal;
    }

    @Override
    @NonNull
    public String toString() {
        // Builds a one-line dump of all seventeen fields in constructor order, with null
        // references printed as null, e.g.
        // SecondAttributes{mSxid=ab12,mAddedUTC=1000,mDigest=null,...}.
        return "SecondAttributes{" +
                "mSxid=" + mSxid +
                ",mAddedUTC=" + mAddedUTC +
                ",mDigest=" + mDigest +
                ",mImageXid=" + mImageXid +
                ",mDeleted=" + mDeleted +
                ",mUploadNeeded=" + mUploadNeeded +
                ",mLocallyAvailable=" + mLocallyAvailable +
                ",mLocalThumbReady=" + mLocalThumbReady +
                ",mLocalGifReady=" + mLocalGifReady +
                ",mDownloadUTC=" + mDownloadUTC +
                ",mDownloadStatus=" + mDownloadStatus +
                ",mDemoContent=" + mDemoContent +
                ",mDemoVideoUrl=" + mDemoVideoUrl +
                ",mDemoThumbUrl=" + mDemoThumbUrl +
                ",mIsCard=" + mIsCard +
                ",mCardText=" + mCardText +
                ",mCardBackgroundOrdinal=" + mCardBackgroundOrdinal +
                "}";
    }
}
