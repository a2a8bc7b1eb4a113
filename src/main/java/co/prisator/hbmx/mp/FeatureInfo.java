/*
 * Value object holding a feature's disposition, a Team and an immediate-update flag, all set once
 * in the constructor.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

public final class FeatureInfo
{
    final FeatureDisposition mDisposition;

    final Team mTeam;

    final boolean mImmediateUpdate;

    /**
     * disposition and team are declared non-null but not checked, so a null passed here is stored
     * and returned as is by the getters.
     */
    public FeatureInfo(
            @NonNull FeatureDisposition disposition,
            @NonNull Team team,
            boolean immediateUpdate)
    {
        this.mDisposition = disposition;
        this.mTeam = team;
        this.mImmediateUpdate = immediateUpdate;
    }

    public @NonNull FeatureDisposition getDisposition() {
        return mDisposition;
    }

    public @NonNull Team getTeam() {
        return mTeam;
    }

    public boolean getImmediateUpdate() {
        return mImmediateUpdate;
    }

    @Override
    public String toString() {
        return "FeatureInfo{" + "mDisposition=" + mDisposition + "," + "mTeam=" + mTeam + "," + "mImmediateUpdate=" + mImmediateUpdate + "}";
    }
}
