/*
 * Wraps one reply to a user status search: an optional Status, the list of UsersStatusSearchResult
 * entries, and an optional endsAt value.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.Status;

import java.util.ArrayList;

public final class UsersStatusSearchResponse {
    
    /*package*/final Status mStatus;

    
    /*package*/final ArrayList<UsersStatusSearchResult> mResults;

    
    /*package*/final Integer mEndsAt;

    /**
     * The results list is kept by reference, not copied, so later changes to the caller's list
     * show through getResults.
     */
    public UsersStatusSearchResponse(
            @Nullable Status status,
            @NonNull ArrayList<UsersStatusSearchResult> results,
            @Nullable Integer endsAt) {
        this.mStatus = status;
        this.mResults = results;
        this.mEndsAt = endsAt;
    }

    @Nullable
    public Status getStatus() {
        return mStatus;
    }

    @NonNull
    public ArrayList<UsersStatusSearchResult> getResults() {
        return mResults;
    }

    /**
     * Boxed Integer, so null is a state distinct from 0; unboxing a null into an int throws
     * NullPointerException.
     */
    @Nullable
    public Integer getEndsAt() {
        return mEndsAt;
    }

    @Override
    public String toString() {
        return "UsersStatusSearchResponse{"
                + "mStatus=" + mStatus
                + ",mResults=" + mResults
                + ",mEndsAt=" + mEndsAt
                + "}";
    }

}
