/*
 * Carries three immutable rollout booleans, read through getters, with toString printing all
 * three.
 */
package co.prisator.hbmx.mp;

/**
 * Every flag is a primitive boolean set once in the constructor, so no flag can be absent or null
 * and an instance never changes after creation.
 */
public final class SecondsRolloutFlags {
    final boolean mDefaultPrivacyToSelected;
    final boolean mShareLinkTooltip;
    final boolean mProductDiscoverability;

    public SecondsRolloutFlags(boolean mDefaultPrivacyToSelected,
                               boolean mShareLinkTooltip,
                               boolean mProductDiscoverability) {
        this.mDefaultPrivacyToSelected = mDefaultPrivacyToSelected;
        this.mShareLinkTooltip = mShareLinkTooltip;
        this.mProductDiscoverability = mProductDiscoverability;
    }

    public boolean getDefaultPrivacyToSelected() {
        return this.mDefaultPrivacyToSelected;
    }

    public boolean getShareLinkTooltip() {
        return this.mShareLinkTooltip;
    }

    public boolean getProductDiscoverability() {
        return this.mProductDiscoverability;
    }

    /**
     * Output lists the flags in constructor order, for example
     * SecondsRolloutFlags{mDefaultPrivacyToSelected=true,mShareLinkTooltip=false,mProductDiscoverability=true}.
     */
    public String toString() {
        return "SecondsRolloutFlags{mDefaultPrivacyToSelected=" + this.mDefaultPrivacyToSelected + ",mShareLinkTooltip=" + this.mShareLinkTooltip + ",mProductDiscoverability=" + this.mProductDiscoverability + "}";
    }
}
