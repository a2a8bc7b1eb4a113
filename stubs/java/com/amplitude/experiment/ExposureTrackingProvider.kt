// Stand-in for the Amplitude Experiment SDK (com.amplitude.experiment, not served by any registry): where the app
// sends exposures.
package com.amplitude.experiment

interface ExposureTrackingProvider {
    fun track(exposure: Exposure)
}
