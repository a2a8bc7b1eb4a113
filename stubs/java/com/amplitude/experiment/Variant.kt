// Stand-in for the Amplitude Experiment SDK (com.amplitude.experiment, not served by any registry): a flag's
// assigned value and payload.
package com.amplitude.experiment

data class Variant @JvmOverloads constructor(
    @JvmField val value: String? = null,
    @JvmField val payload: Any? = null,
)
