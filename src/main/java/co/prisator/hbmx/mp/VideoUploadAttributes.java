/*
 * Holds the state of one video upload in final fields: local file path, upload service, attempt
 * count, progress, the resume, failed, force and thumbnail flags, optional speedy server, region
 * and URL, an optional write token, an optional acknowledgement instant and a
 * server-upload-complete flag. VideoUploadIntf.getAttributes returns one of these. To change an
 * upload, a caller builds a new instance and passes it to commit together with the set of
 * VideoUploadFields to treat as nullable.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.time.Instant;

public final class VideoUploadAttributes {


        
    /**
     * Copies each argument straight into its field with no checks or defaults, so values such as
     * attempts and progress keep whatever range the caller passes. The arguments follow the same
     * order as the VideoUploadFields constants.
     */
    public VideoUploadAttributes(
            @NonNull String a_local_path,
            @NonNull UploadService a_service,
            int a_attempts,
            boolean a_resume,
            boolean a_failed,
            boolean a_force,
            int a_progress,
            boolean a_thumbnail_uploaded,
            @Nullable String a_speedy_server,
            @Nullable String a_speedy_region,
            @Nullable String a_speedy_url,
            @Nullable String a_write_token,
            @Nullable Instant a_upload_acked_at,
            boolean a_server_upload_complete
    ) {
                this.mLocalPath = a_local_path;
                this.mService = a_service;
                this.mAttempts = a_attempts;
                this.mResume = a_resume;
                this.mFailed = a_failed;
                this.mForce = a_force;
                this.mProgress = a_progress;
                this.mThumbnailUploaded = a_thumbnail_uploaded;
                this.mSpeedyServer = a_speedy_server;
                this.mSpeedyRegion = a_speedy_region;
                this.mSpeedyUrl = a_speedy_url;
                this.mWriteToken = a_write_token;
                this.mUploadAckedAt = a_upload_acked_at;
                this.mServerUploadComplete = a_server_upload_complete;
    }

        @NonNull
        public String getLocalPath() {
            return mLocalPath;
        }

        @NonNull
        public UploadService getService() {
            return mService;
        }

        public int getAttempts() {
            return mAttempts;
        }

        public boolean getResume() {
            return mResume;
        }

        public boolean getFailed() {
            return mFailed;
        }

        public boolean getForce() {
            return mForce;
        }

        public int getProgress() {
            return mProgress;
        }

        public boolean getThumbnailUploaded() {
            return mThumbnailUploaded;
        }

        @Nullable
        public String getSpeedyServer() {
            return mSpeedyServer;
        }

        @Nullable
        public String getSpeedyRegion() {
            return mSpeedyRegion;
        }

        @Nullable
        public String getSpeedyUrl() {
            return mSpeedyUrl;
        }

        @Nullable
        public String getWriteToken() {
            return mWriteToken;
        }

        @Nullable
        public Instant getUploadAckedAt() {
            return mUploadAckedAt;
        }

        public boolean getServerUploadComplete() {
            return mServerUploadComplete;
        }

    @Override
    public String toString() { 
        // Lists all fourteen fields in declaration order. Through string concatenation, the
        // nullable ones print as the text null when unset.
        return "VideoUploadAttributes{mLocalPath=" + mLocalPath + ",mService=" + mService + ",mAttempts=" + mAttempts + ",mResume=" + mResume + ",mFailed=" + mFailed + ",mForce=" + mForce + ",mProgress=" + mProgress + ",mThumbnailUploaded=" + mThumbnailUploaded + ",mSpeedyServer=" + mSpeedyServer + ",mSpeedyRegion=" + mSpeedyRegion + ",mSpeedyUrl=" + mSpeedyUrl + ",mWriteToken=" + mWriteToken + ",mUploadAckedAt=" + mUploadAckedAt + ",mServerUploadComplete=" + mServerUploadComplete + "}";
    }

    /**
     * Package-private, so same-package code can read fields without getters. No setters exist, so
     * a changed upload always means a fresh instance.
     */
    final String mLocalPath;

    final UploadService mService;

    final int mAttempts;

    final boolean mResume;

    final boolean mFailed;

    final boolean mForce;

    final int mProgress;

    final boolean mThumbnailUploaded;

    final String mSpeedyServer;

    final String mSpeedyRegion;

    final String mSpeedyUrl;

    final String mWriteToken;

    final Instant mUploadAckedAt;

    final boolean mServerUploadComplete;
}
