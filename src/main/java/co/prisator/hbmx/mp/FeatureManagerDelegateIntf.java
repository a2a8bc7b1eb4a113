/*
 * Callback receiving a feature name and a boolean enabled state when a flag value changes.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

public interface FeatureManagerDelegateIntf
{

    void onFeatureFlagValueChange(
            @NonNull String featureName,
            boolean enabled
    );
}
