/*
 * Value object for one image upload record, fixed at construction: an xid string, an
 * ImageUploadType, a content type string and a content-complete flag.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

public final class ImageUploadAttributes
{
    final String mXid;

    final ImageUploadType mImageUploadType;

    /**
     * A plain String, not the ImageContentType enum, so any text can be stored.
     */
    final String mContentType;

    final boolean mContentComplete;

    /**
     * Three arguments are declared non-null, but none is checked before being stored.
     */
    public ImageUploadAttributes(
            @NonNull String xid,
            @NonNull ImageUploadType imageUploadType,
            @NonNull String contentType,
            boolean contentComplete)
    {
        this.mXid = xid;
        this.mImageUploadType = imageUploadType;
        this.mContentType = contentType;
        this.mContentComplete = contentComplete;
    }

    public @NonNull String getXid() {
        return mXid;
    }

    public @NonNull ImageUploadType getImageUploadType() {
        return mImageUploadType;
    }

    public @NonNull String getContentType() {
        return mContentType;
    }

    public boolean getContentComplete() {
        return mContentComplete;
    }

    @Override
    public String toString() {
        return "ImageUploadAttributes{" + "mXid=" + mXid + "," + "mImageUploadType=" + mImageUploadType + "," + "mContentType=" + mContentType + "," + "mContentComplete=" + mContentComplete + "}";
    }
}
