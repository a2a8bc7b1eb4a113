// Stand-in for the Amplitude Experiment SDK (com.amplitude.experiment, not served by any registry): the user and
// device that flags are fetched for.
package com.amplitude.experiment

/**
 * This stub carries only eight fields, while the SDK's ExperimentUser also holds country, region,
 * city, language, carrier and library.
 */
class ExperimentUser internal constructor(
    @JvmField val userId: String?,
    @JvmField val deviceId: String?,
    @JvmField val platform: String?,
    @JvmField val version: String?,
    @JvmField val os: String?,
    @JvmField val deviceManufacturer: String?,
    @JvmField val deviceModel: String?,
    @JvmField val userProperties: Map<String, Any?>?,
) {
    class Builder {
        private var userId: String? = null
        private var deviceId: String? = null
        private var platform: String? = null
        private var version: String? = null
        private var os: String? = null
        private var deviceManufacturer: String? = null
        private var deviceModel: String? = null
        private var userProperties: Map<String, Any?>? = null

        fun userId(userId: String?) = apply { this.userId = userId }
        fun deviceId(deviceId: String?) = apply { this.deviceId = deviceId }
        fun platform(platform: String?) = apply { this.platform = platform }
        fun version(version: String?) = apply { this.version = version }
        fun os(os: String?) = apply { this.os = os }
        fun deviceManufacturer(deviceManufacturer: String?) = apply { this.deviceManufacturer = deviceManufacturer }
        fun deviceModel(deviceModel: String?) = apply { this.deviceModel = deviceModel }
        fun userProperties(userProperties: Map<String, Any?>?) = apply { this.userProperties = userProperties?.toMap() }

        fun build() = ExperimentUser(
            userId, deviceId, platform, version, os, deviceManufacturer, deviceModel, userProperties
        )
    }
}
