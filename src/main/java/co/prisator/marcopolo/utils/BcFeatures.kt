/*
 * Reports bc as enabled when either the bcAndroid or the bcPreview FeatureManager flag is on.
 */
package co.prisator.marcopolo.utils

import co.prisator.marcopolo.features.FeatureManager

@Suppress("ComplexCondition")
class BcFeatures {
    companion object {
        @JvmStatic fun bcEnabled() =
            FeatureManager.bcAndroid.get() || FeatureManager.bcPreview.get()
    }
}
