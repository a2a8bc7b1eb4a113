/*
 * Implements the interface by reading FeatureManager's hardwareVideoDecoding flag on each call.
 */
package co.prisator.marcopolo.video.player

import co.prisator.marcopolo.features.FeatureManager

class PlayerRendererRepository : PlayerRendererRepositoryIntf {
    override fun isHarwareVideoDecodingEnabled(): Boolean {
        return FeatureManager.hardwareVideoDecoding.get()
    }
}
