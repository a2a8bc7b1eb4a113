// Stand-in for the Amplitude Experiment SDK (com.amplitude.experiment, not served by any registry): one client per
// API key.
package com.amplitude.experiment

import android.app.Application

object Experiment {
    private val clients = HashMap<String, ExperimentClient>()

    @JvmStatic
    @Synchronized
    fun initialize(application: Application, apiKey: String, config: ExperimentConfig): ExperimentClient =
        clients.getOrPut(apiKey) { DefaultExperimentClient() }
}
