/*
 * Groups static checks for the Ifa features: invite links and share links each follow their own
 * FeatureManager flag.
 */
package co.prisator.marcopolo.utils

import co.prisator.marcopolo.features.FeatureManager

@Suppress("ComplexCondition")
class IfaFeatures {
    companion object {
        @JvmStatic
        fun inviteLinksEnabled(): Boolean = FeatureManager.ifaLinksAndroid.get()

        @JvmStatic
        fun shareLinksEnabled(): Boolean = FeatureManager.ifaShareLinksAndroid.get()
        /**
         * Returns false whatever the flags say.
         */
        @JvmStatic
        fun myFamilyEnabled(): Boolean = false
    }
}
