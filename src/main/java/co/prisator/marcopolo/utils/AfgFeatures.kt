/*
 * Reports whether archive-from-Glacier is on by reading one FeatureManager flag afresh on each
 * call.
 */
package co.prisator.marcopolo.utils

import co.prisator.marcopolo.features.FeatureManager

class AfgFeatures {
    companion object {
        @JvmStatic @Suppress("ComplexCondition")
        fun getArchiveFromGlacierEnabled(): Boolean {
            return FeatureManager.archiveFromGlacierAndroid.get()
        }
    }
}
