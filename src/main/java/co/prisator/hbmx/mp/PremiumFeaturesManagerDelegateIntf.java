package co.prisator.hbmx.mp;

/**
 * Receives callbacks once registered through PremiumFeaturesManagerIntf.setDelegate.
 */
public interface PremiumFeaturesManagerDelegateIntf {
    /** Called when the premium features are updated */
    void onPremiumFeaturesUpdated();

    /** Returns the product id that corresponds to a given feature. */
    String productIdForPremiumFeature(PremiumFeature feature);
}
