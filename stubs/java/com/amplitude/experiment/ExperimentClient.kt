// Stand-in for the Amplitude Experiment SDK (com.amplitude.experiment, not served by any registry): the Amplitude
// flag service can't be had here, so a fetch assigns nothing, every flag has the empty variant and no exposure is
// recorded.
package com.amplitude.experiment

import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future

interface ExperimentClient {
    fun fetch(user: ExperimentUser?): Future<ExperimentClient>

    fun variant(key: String): Variant

    fun all(): Map<String, Variant>

    fun exposure(key: String)
}

internal class DefaultExperimentClient : ExperimentClient {
    override fun fetch(user: ExperimentUser?): Future<ExperimentClient> = CompletableFuture.completedFuture(this)

    override fun variant(key: String): Variant = Variant()

    override fun all(): Map<String, Variant> = emptyMap()

    override fun exposure(key: String) = Unit
}
