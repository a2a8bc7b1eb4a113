/*
 * Holds the strings needed to upload a video: a path, a main URL and a thumbnail URL.
 */
package co.prisator.hbmx.mp;

/**
 * Information needed to upload videos
 */
public final class UploadUrls {
    /**
     * Kept as a separate string from mUrl. Neither is built from the other here.
     */
    final String mPath;
    final String mUrl;
    final String mThumbUrl;
    public UploadUrls(
            String path,
            String url,
            String thumb_url) {
        this.mPath = path;
        this.mUrl = url;
        this.mThumbUrl = thumb_url;
    }
    public final String getPath() {
        return this.mPath;
    }
    public final String getUrl() {
        return this.mUrl;
    }
    public final String getThumbUrl() {
        return this.mThumbUrl;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("UploadUrls{");
        stringBuilder.append("mPath=");
        stringBuilder.append(this.mPath);
        stringBuilder.append(",");
        stringBuilder.append("mUrl=");
        stringBuilder.append(this.mUrl);
        stringBuilder.append(",");
        stringBuilder.append("mThumbUrl=");
        stringBuilder.append(this.mThumbUrl);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
