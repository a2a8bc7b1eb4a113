/*
 * Fetches experiments for the current user, device and environment by handing all three to
 * AmplitudeExperimentManager, with the work moved onto an injected coroutine context.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.domain

import co.prisator.hbmx.DeviceProperties
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.Environment
import co.prisator.marcopolo.experiments.AmplitudeExperimentManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchExperimentsUseCaseImpl(
    private val amplitudeExperimentManager: AmplitudeExperimentManager,
    private val userManager: UserManagerIntf,
    private val deviceProperties: DeviceProperties,
    private val environment: Environment,
    private val coroutineContext: CoroutineContext = Dispatchers.IO,
) : FetchExperimentsUseCase {

    /**
     * runCatching turns any exception thrown by the fetch into Result.failure instead of throwing,
     * so callers check the returned Result.
     */
    override suspend operator fun invoke(): Result<Unit> =
        runCatching {
            // The context defaults to Dispatchers.IO, so the fetch runs off the caller's thread
            // unless another context is passed in.
            withContext(coroutineContext) {
                amplitudeExperimentManager.fetchExperiments(userManager, deviceProperties, environment)
            }
        }
}
