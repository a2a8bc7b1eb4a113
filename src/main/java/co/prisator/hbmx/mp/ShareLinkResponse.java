/*
 * Immutable result pairing a possibly null Status with a share ID, link and message, each kept as
 * given.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.Status;

public final class ShareLinkResponse {
    /*package*/ final Status mStatus;

    /*package*/ final String mShareID;

    /*package*/ final String mLink;

    /*package*/ final String mMessage;

    /**
     * The parameter shareId fills the field mShareID, read through getShareID. status may be null,
     * and the three strings are stored without checks.
     */
    public ShareLinkResponse(@Nullable Status status,
                             @NonNull String shareId,
                             @NonNull String link,
                             @NonNull String message) {
        this.mStatus = status;
        this.mShareID = shareId;
        this.mLink = link;
        this.mMessage = message;
    }

    @Nullable
    public Status getStatus() {
        return mStatus;
    }

    @NonNull
    public String getShareID() {
        return mShareID;
    }

    @NonNull
    public String getLink() {
        return mLink;
    }

    @NonNull
    public String getMessage() {
        return mMessage;
    }

    /**
     * A null status prints as null through string concatenation rather than throwing.
     */
    @Override
    public String toString() {
        return "ShareLinkResponse{" +
                "mStatus=" + mStatus +
                "," + "mShareID=" + mShareID +
                "," + "mLink=" + mLink +
                "," + "mMessage=" + mMessage +
                "}";
    }
}
