// Stand-in for the Amplitude Experiment SDK (com.amplitude.experiment, not served by any registry): client settings.
package com.amplitude.experiment

/**
 * Only two settings here; the SDK's builder also has serverUrl, debug and others.
 */
class ExperimentConfig internal constructor(
    @JvmField val automaticExposureTracking: Boolean,
    @JvmField val exposureTrackingProvider: ExposureTrackingProvider?,
) {
    class Builder {
        private var automaticExposureTracking = true
        private var exposureTrackingProvider: ExposureTrackingProvider? = null

        fun automaticExposureTracking(automaticExposureTracking: Boolean) =
            apply { this.automaticExposureTracking = automaticExposureTracking }

        fun exposureTrackingProvider(exposureTrackingProvider: ExposureTrackingProvider?) =
            apply { this.exposureTrackingProvider = exposureTrackingProvider }

        fun build() = ExperimentConfig(automaticExposureTracking, exposureTrackingProvider)
    }
}
