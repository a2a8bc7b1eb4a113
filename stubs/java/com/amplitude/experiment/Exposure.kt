// Stand-in for the Amplitude Experiment SDK (com.amplitude.experiment, not served by any registry): a user was
// shown a flag's variant.
package com.amplitude.experiment

data class Exposure(
    @JvmField val flagKey: String,
    @JvmField val variant: String?,
)
