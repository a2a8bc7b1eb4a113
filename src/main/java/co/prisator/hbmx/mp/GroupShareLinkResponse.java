/*
 * Result holding an optional Status, share ID and link, all nullable and fixed at construction.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.Nullable;

import co.prisator.hbmx.Status;

public final class GroupShareLinkResponse
{
    final Status mStatus;

    final String mShareID;

    final String mLink;

    /**
     * No argument is checked, so any combination of nulls can be stored, including all three, and
     * toString prints each as null.
     */
    public GroupShareLinkResponse(
            @Nullable Status status,
            @Nullable String shareID,
            @Nullable String link)
    {
        this.mStatus = status;
        this.mShareID = shareID;
        this.mLink = link;
    }

    public @Nullable Status getStatus() {
        return mStatus;
    }

    public @Nullable String getShareID() {
        return mShareID;
    }

    public @Nullable String getLink() {
        return mLink;
    }

    @Override
    public String toString() {
        return "GroupShareLinkResponse{" + "mStatus=" + mStatus + "," + "mShareID=" + mShareID + "," + "mLink=" + mLink + "}";
    }
}
