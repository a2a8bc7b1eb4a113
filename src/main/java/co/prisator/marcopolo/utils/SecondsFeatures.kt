/*
 * Exposes feature flags. isEnabled and shouldHaveSeconds read the current growth model from the
 * repository, and debugPlayback reads a feature manager flag.
 */
package co.prisator.marcopolo.utils

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.marcopolo.datalayer.repository.secondsGrowth.SecondsGrowthRepository
import co.prisator.marcopolo.features.FeatureManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

@StabilityInferred(parameters = 0)
object SecondsFeatures {

    private val growthRepository by lazy { SecondsGrowthRepository() }
    @JvmStatic
    val isEnabled: Boolean
        get() {
            return shouldHaveSeconds
        }

    val shouldHaveSeconds: Boolean
        get() = runBlocking {
            growthRepository
                .growthModel
                .first()
                .userState
                .shouldHaveSeconds
        }

    val debugPlayback: Boolean
        get() = FeatureManager.secondsDebugPlayback.get()
}
