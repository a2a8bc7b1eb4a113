/*
 * Pairs the iOS and Android product id lists for a subscription group promotion in one holder.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class SubscriptionGroupPromosInfo {

    @NonNull final ArrayList<String> mIosProductIds;

    @NonNull final ArrayList<String> mAndroidProductIds;

    public SubscriptionGroupPromosInfo(@NonNull ArrayList<String> iosProductIds,
                                       @NonNull ArrayList<String> androidProductIds) {
        // The constructor keeps the list references it receives, and the getters hand back those
        // same objects. Changes made to the lists by the caller or through a getter therefore show
        // up here, even though the fields are final.
        this.mIosProductIds = iosProductIds;
        this.mAndroidProductIds = androidProductIds;
    }

    @NonNull
    public ArrayList<String> getIosProductIds() {
        return this.mIosProductIds;
    }

    @NonNull
    public ArrayList<String> getAndroidProductIds() {
        return this.mAndroidProductIds;
    }

    @Override
    public String toString() {
        return "SubscriptionGroupPromosInfo{" +
            "mIosProductIds=" + mIosProductIds + "," +
            "mAndroidProductIds=" + mAndroidProductIds +
        "}";
    }
}
