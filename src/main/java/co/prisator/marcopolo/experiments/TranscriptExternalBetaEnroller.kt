/*
 * Keeps the server-side transcript beta enrollment in line with the assigned experiment variant.
 * start() records an exposure, then combines the variant, the stored enrollment instant and the
 * current user id in appScope, rerunning on each change. Under TREATMENT with no stored instant it
 * calls the API and, on success, stores an instant. Under CONTROL with a stored instant it clears
 * the instant and the forbidden flag. A 403 sets forbidden, which stops further API calls until a
 * CONTROL reset.
 */
package co.prisator.marcopolo.experiments

import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.toLocalDate
import co.prisator.datalayer.transcript.data.TranscriptApi
import co.prisator.datalayer.transcript.data.TranscriptDataSource
import co.prisator.datalayer.user.UserManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn

internal class TranscriptExternalBetaEnroller(
    private val api: TranscriptApi,
    private val experimentManager: AmplitudeExperimentManager,
    private val dataSource: TranscriptDataSource,
    private val userManagerV2: UserManager,
    private val appScope: CoroutineScope,
) : LogProducer {

    /**
     * Set only after a 403, and cleared only by forgetWeEnrolled; while true, tellServerWeEnrolled
     * returns without calling the API.
     */
    private var forbidden = false

    private suspend fun tellServerWeEnrolled() {
        if (forbidden) return
        try {
            val r = api.enrollExternalBeta()
            if (r.isSuccessful) {
                dataSource.updateEnrollInstant()
            } else {
                // Only 403 blocks retries; other failing codes leave forbidden false and store
                // nothing, so the next emission with a null instant calls again.
                if (r.code() == 403) {
                    log.error("Could not tell server we enrolled: ${r.errorBody()?.string()}")
                    forbidden = true
                }
            }
        } catch (e: CancellationException) {
            throw e // Let coroutine cancellation propagate
        } catch (e: Throwable) {
            log.info("Could not tell server we enrolled: ${e.message}", e)
        }
    }

    private suspend fun forgetWeEnrolled() {
        log.info("Forgetting about past enrollment")
        forbidden = false // reset state
        dataSource.clearEnrollInstant()
    }

    fun start() {
        val flag = AmplitudeXPFlag.TRANSCRIPTS_EXTERNAL_BETA_ANDROID
        experimentManager.generateExposure(flag)
        combine(
            experimentManager.variantOf(flag),
            dataSource.enrollInstant,
            userManagerV2.currentUserXidFlow,
        ) { variant, instant, xid ->
            if (xid == null) return@combine
            instant?.let { log.info("Told server about enrollment at ${it.toLocalDate()}") }
            // Variants other than CONTROL and TREATMENT leave the enrollment state unchanged.
            when (variant) {
                AmplitudeXPVariant.CONTROL -> {
                    instant?.let {
                        forgetWeEnrolled()
                    }
                }
                AmplitudeXPVariant.TREATMENT -> {
                    if (instant == null) {
                        tellServerWeEnrolled()
                    }
                }
                else -> {}
            }
        }.launchIn(appScope)
    }
}
