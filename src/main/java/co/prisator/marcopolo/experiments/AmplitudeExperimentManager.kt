package co.prisator.marcopolo.experiments

import android.app.Application

import androidx.annotation.WorkerThread

import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.BuildFlavor
import co.prisator.hbmx.DeviceProperties
import co.prisator.hbmx.Hbmx
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.Environment
import co.prisator.marcopolo.MPApplication

import com.amplitude.experiment.Experiment
import com.amplitude.experiment.ExperimentClient
import com.amplitude.experiment.ExperimentConfig
import com.amplitude.experiment.ExperimentUser
import com.amplitude.experiment.ExposureTrackingProvider
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy

import java.util.EnumMap
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The greedy first group keeps inner hyphens: "foo-bar-2" splits into "foo-bar" and "2". Only
 * trailing digits count as an index.
 */
internal val compoundFlagRegex = "^(.*)-(\\d+)$".toRegex()

/**
 * Amplitude XP experiment manager. This class is responsible for making synchronous calls to the
 * Amplitude XP services. The [fetchExperiments] method should be called before any other class is
 * able to read the current device's experiment variant assignments. Most of these method calls
 * _should not_ be run from the main thread, this class serves as the means to run background jobs
 * related to Amplitude XP.
 *
 * This class is also responsible for handling flag overrides via [getVariantOverride],
 * [setVariantOverride] and [removeVariantOverride] methods. These methods only take effect in DEV
 * builds.
 *
 * Example usage:
 * - Call [AmplitudeExperimentManager.getFlagVariantWithoutExposure] to fetch the
 * [AmplitudeXPVariant] assigned to the current user.
 * - Call [variantOf] to get a [StateFlow] of the [AmplitudeXPVariant] assigned to a flag.
 *
 * @param _application [Application] instance. This is needed to initialize the AmplitudeXP SDK.
 * @param _environment [Environment] of the build. This provides the API key supplied to the
 * AmplitudeXP SDK.
 * @param _exposureTrackingProvider Custom [ExposureTrackingProvider] for sending exposure events to
 * an arbitrary system.
 * @param _preferences Internal [KeyValueStore] implementation for storing values. Defaults to
 * [Preferences]. This param is exposed for testing.
 * @param experimentClient Internal [ExperimentClient], this is only exposed for testing.
 */
class AmplitudeExperimentManager @JvmOverloads constructor(
    _application: Application,
    private val _environment: Environment,
    _exposureTrackingProvider: ExposureTrackingProvider,
    private val _preferences: KeyValueStore = Preferences.getInstance(),
    experimentClient: ExperimentClient? = null
) : LogProducer {

    // When a client is passed in, Experiment.initialize is skipped entirely. With automatic
    // tracking off, exposures are sent only by the explicit exposure() calls in generateExposure.
    private val _experimentClient = experimentClient ?: run {
        Experiment.initialize(
            _application,
            _environment.mpActivationExperimentApiKey,
            ExperimentConfig
                .Builder()
                .automaticExposureTracking(false)
                .exposureTrackingProvider(_exposureTrackingProvider)
                .build()
        )
    }

    /**
     * Extra user properties to apply during fetch requests. This could be empty.
     */
    private val _userProperties by lazy { hashMapOf<String, Any>() }

    /**
     * Mapping of feature flags and the [ExperimentAssignment] retrieved from the
     * [ExperimentClient]. This object is updated on initialization and whenever a fetch request
     * completes. Default value is null before it is first built.
     *
     * WARNING: Do not modify this value directly! Use updateExperimentAssignmentsByFlag() instead!
     */
    private val experimentAssignmentsByFlag = AtomicReference<Map<AmplitudeXPFlag, ExperimentAssignment>?>(null)

    /**
     * Resolved experiment assignments for the current device. This is populated whenever the
     * experiment variant is requested for _any_ flag, and is checked before
     * [experimentAssignmentsByFlag].
     */
    private val activeExperimentAssignments = EnumMap<AmplitudeXPFlag, ExperimentAssignment>(AmplitudeXPFlag::class.java)

    /**
     * Flows of the current variant for every [AmplitudeXPFlag]. These are updated by fetches and
     * by debug variant overrides.
     */
    // @formatter:off
    private val flagVariantFlowMap = AmplitudeXPFlag.entries.associateWith { MutableStateFlow<AmplitudeXPVariant?>(null) }
    // @formatter:on

    init {
        // This must stay after the property declarations above, since it reads _experimentClient
        // and flagVariantFlowMap; at that point the map reflects whatever all() returns before any
        // fetch.
        updateExperimentAssignmentsByFlag()
    }

    /**
     * Get the [AmplitudeXPVariant] stored for a debug flag override.
     */
    fun getVariantOverride(xpFlag: AmplitudeXPFlag): AmplitudeXPVariant? {
        if (_environment.buildFlavor != BuildFlavor.DEV) {
            // Outside DEV this returns null without reading preferences, so stored overrides have
            // no effect there.
            return null
        }
        // Find and return the override stored under our provided flag
        return _preferences.getString(xpFlag.xpName)?.let { overrideName ->
            AmplitudeXPVariant.values().find { it.variantName == overrideName }
        }
    }

    /**
     * Remove the debug variant override for a given flag.
     */
    fun removeVariantOverride(xpFlag: AmplitudeXPFlag) {
        if (_environment.buildFlavor != BuildFlavor.DEV) {
            return
        }
        _preferences.remove(xpFlag.xpName)
    }

    /**
     * Set the debug variant override for a given flag.
     */
    fun setVariantOverride(
        variant: AmplitudeXPVariant,
        xpFlag: AmplitudeXPFlag
    ) {
        if (_environment.buildFlavor != BuildFlavor.DEV) {
            return
        }
        // Overrides share the preference store, keyed by the flag's xpName. The flow for the flag
        // changes only on the next variant lookup, not here.
        _preferences.setString(xpFlag.xpName, variant.variantName)
    }

    /**
     * The Amplitude Experiment SDK requires a User object to be passed to it when fetching
     * experiment flags. Build a generic [ExperimentUser], add any extra properties to
     * [_userProperties] as needed and set them on the user. Once the fetch completes, the assigned
     * flags are stored in [experimentAssignmentsByFlag] for later consumption.
     *
     * NOTE: [userManager], [deviceProperties] and [environment] are dependencies which can't be
     * injected in at initialization time (they're created later down the initialization process).
     * The default values cover most usecases.
     */
    @WorkerThread
    fun fetchExperiments(
        userManager: UserManagerIntf = ApplicationIntf.getUserManager()!!,
        deviceProperties: DeviceProperties = Hbmx.instance!!.platform.deviceProperties,
        environment: Environment = MPApplication.getInstance().environment!!
    ) {
        // Fetching on the main thread trips this assertion rather than blocking the UI.
        PlatformUtils.AssertNotMainThread()
        // Order matters: JSON properties go in first, so AppBuild and VersionCode overwrite any
        // JSON entries with the same keys. _userProperties is never cleared, so properties from
        // earlier fetches stay unless overwritten.
        addUserPropertiesToSyncOnFetch(userManager)
        addUserPropertyToSyncOnFetch("AppBuild", environment.buildNumber)
        environment.versionCode?.let { addUserPropertyToSyncOnFetch("VersionCode", it) }
        val experimentUser = ExperimentUser.Builder()
            .platform("android")
            .deviceManufacturer(deviceProperties.manufacturer)
            .deviceModel(deviceProperties.model)
            .os(environment.platformVersionString)
            .version(environment.versionName)
            .userId(userManager.getUserID())
            .deviceId(userManager.getDeviceID())
            .userProperties(_userProperties)
            .build()

        try {
            // get() blocks until the fetch finishes, which is why the main-thread assertion runs
            // first.
            _experimentClient.fetch(experimentUser).get()
        } catch (e: Exception) {
            log.error("Amplitude XP: Error fetching experiment flags: " + e.localizedMessage)
            // On failure, the previous assignments and flow values stay in place.
            return
        }
        // Flags already resolved in activeExperimentAssignments keep their cached assignment; the
        // rebuilt map only serves flags not yet read.
        updateExperimentAssignmentsByFlag()
        // all() also includes keys that resolved to no flag.
        log.info("Amplitude XP: active experiment flags: " + _experimentClient.all())
    }

    /**
     * Add an extra user property to the [_userProperties] map. These are appended to the
     * [ExperimentUser.Builder] during fetch requests. They can be used to make sure our XP Flag's
     * targeting data is always correct and up to date.
     *
     * Example key-values:
     * - `("flag_targeting", "1")`
     * - `("dev_user", true)`
     */
    fun addUserPropertyToSyncOnFetch(
        upName: String,
        upValue: Any
    ) {
        _userProperties[upName] = upValue
    }

    /**
     * Reads the mix of user properties JSON from [UserManagerIntf.getUserAnalyticPropertiesJson] and
     * add it's content to [_userProperties]. Entries with a null value are skipped.
     */
    private fun addUserPropertiesToSyncOnFetch(userManager: UserManagerIntf) {
        // Any parse failure is logged and the fetch continues with the properties already stored.
        try {
            val userAnalyticPropertiesJson = userManager.userAnalyticPropertiesJson
            // LONG_OR_DOUBLE keeps JSON integers integral: 3 parses as 3L rather than Gson's
            // default 3.0 Double, so targeting values keep their type.
            val gsonPropertiesParser = GsonBuilder()
                .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
                .create()
            // An empty or "null" JSON string makes fromJson return null; the !! then throws and
            // the catch below skips all JSON properties.
            val valueMap = gsonPropertiesParser.fromJson(
                userAnalyticPropertiesJson,
                Map::class.java
            )!!
            valueMap.entries.forEach { (key, value) ->
                if (value != null) {
                    addUserPropertyToSyncOnFetch(key.toString(), value)
                }
            }
        } catch (e: Exception) {
            log.error("Failed to parse userAnalyticPropertiesJson", e)
        }
    }

    /**
     * Retrieves an [AmplitudeXPVariant] for a given [AmplitudeXPFlag] without emitting an exposure
     * event. If the [BuildFlavor] is DEV, check if a debug variant override has been set for the
     * provided flag and return it instead.
     *
     * If we have a cached value for the variant, return it immediately. Otherwise, fallback to the
     * fetched experiment assignments. If that returns something other than null, cache the
     * assignment and return its variant. If all else fails, return null.
     *
     * @param xpFlag [AmplitudeXPFlag] to resolve the variant for.
     * @return [AmplitudeXPVariant] with the experiment outcome, or null if something goes wrong.
     */
    @Synchronized
    fun getFlagVariantWithoutExposure(xpFlag: AmplitudeXPFlag): AmplitudeXPVariant? {
        // Always apply override fix if available for DEV builds
        if (_environment.buildFlavor == BuildFlavor.DEV) {
            // An override beats both caches and is not written to activeExperimentAssignments, so
            // removing it lets the cached or fetched value show again.
            getVariantOverride(xpFlag)?.let { variantOverride ->
                flagVariantFlowMap[xpFlag]?.value = variantOverride
                return variantOverride
            }
        }

        // Fallback to local-assigned variant cache
        activeExperimentAssignments[xpFlag]?.let { return@getFlagVariantWithoutExposure it.variant }

        // Check response object
        experimentAssignmentsByFlag.get()?.let {
            // Once cached, this assignment is returned for the rest of the session, even after
            // later fetches.
            it[xpFlag]?.let { experimentAssignment ->
                // Map the result, store it in our cache and return the variant
                activeExperimentAssignments[xpFlag] = experimentAssignment
                // If nothing matches, a placeholder with a null variant is cached below, so later
                // calls return null without checking the fetched map.
                return experimentAssignment.variant
            }
        }

        // Make sure to populate the cached results even when a valid experiment assignment could
        // not be found.
        activeExperimentAssignments[xpFlag] = ExperimentAssignment(flag = xpFlag, variant = null, payload = null)

        // If all else fails, return null
        return null
    }

    /**
     * Retrieves an [AmplitudeXPVariant] for a given [AmplitudeXPFlag]. If the [BuildFlavor] is
     * DEV, check if a debug variant override has been set for the provided flag and return it
     * instead.
     *
     * If we have a cached value for the variant, return it immediately and emit an exposure event.
     * Otherwise, retrieve the value from the fetched experiment assignments. If that returns
     * something other than null, return the result, emit an exposure event and cache the
     * assignment. If all else fails, return null.
     *
     * @param xpFlag [AmplitudeXPFlag] to resolve the variant for.
     * @return [AmplitudeXPVariant] with the experiment outcome, or null if something goes wrong.
     */
    @Synchronized
    fun generateExposure(xpFlag: AmplitudeXPFlag): AmplitudeXPVariant? {
        // Always apply override fix if available for DEV builds
        if (_environment.buildFlavor == BuildFlavor.DEV) {
            getVariantOverride(xpFlag)?.let {
                flagVariantFlowMap[xpFlag]?.value = it
                return it
            }
        }

        // Fallback to local-assigned variant cache
        activeExperimentAssignments[xpFlag]?.let {
            // Generate an exposure for the experiment before we return the variant
            _experimentClient.exposure(it.key)
            // A cached placeholder with no variant still triggers the exposure above, keyed by the
            // flag's xpName.
            return@generateExposure it.variant
        }

        // Check response object
        experimentAssignmentsByFlag.get()?.let {
            it[xpFlag]?.let { experimentAssignment ->
                // Generate an exposure for the experiment before we return the variant
                _experimentClient.exposure(experimentAssignment.key)

                // Map the result, store it in our cache and return the variant
                activeExperimentAssignments[xpFlag] = experimentAssignment
                return experimentAssignment.variant
            }
        }

        // Make sure to populate the cached results even when a valid experiment assignment could
        // not be found.
        activeExperimentAssignments[xpFlag] = ExperimentAssignment(flag = xpFlag, variant = null, payload = null)

        // The placeholder cached above means later calls take the cache branch and send an
        // exposure for it.
        return null
    }

    /**
     * Map the first matching experiment assignment for every flag into a new [Map], overwriting the
     * current [experimentAssignmentsByFlag] value. Skip any flags that have a debug variant
     * override set.
     */
    private fun updateExperimentAssignmentsByFlag() {
        // Build a list of the flags configured server-side
        // This new map is passed to the [flagVariantFlowMap] StateFlows and applied to the
        // [experimentAssignmentsByFlag] property
        experimentAssignmentsByFlag.set(buildMap {
            // Sorting makes the first-wins check below deterministic: keys compare as strings, so
            // "foo" beats "foo-1", and "foo-10" sorts before "foo-2" and wins over it.
            _experimentClient.all().toSortedMap().forEach { item ->
                resolveExperimentAssignment(
                    key = item.key,
                    variant = item.value.value,
                    payload = item.value.payload
                )?.let { experimentAssignment ->
                    // Skip if a variant has already been selected
                    if (containsKey(experimentAssignment.flag)) return@let

                    // Skip if we're in DEV and a variant override has been specified
                    if (getVariantOverride(experimentAssignment.flag) != null) return@let

                    put(experimentAssignment.flag, experimentAssignment)
                    // Only flags with an assignment update their flow; others, including
                    // overridden ones, keep their previous value.
                    flagVariantFlowMap[experimentAssignment.flag]?.value = experimentAssignment.variant
                }
            }
        })
    }

    /**
     * Fetch a [StateFlow] of all known variants for the requested [AmplitudeXPFlag] option. This is
     * useful for updating the UI as experiment overrides or fetch operations occur.
     */
    fun variantOf(flag: AmplitudeXPFlag): StateFlow<AmplitudeXPVariant?> = flagVariantFlowMap[flag]!! // always initialized

    /**
     * Whether a plain feature flag (not an experiment) is switched on for this user, that is its
     * fetched variant value is "on".
     */
    fun isFlagOn(flag: AmplitudeFlag): Boolean = _experimentClient.variant(flag.value).value == "on"

    /**
     * Fetch the cached experiment payload for a flag.
     */
    fun getExperimentPayload(xpFlag: AmplitudeXPFlag): Any? = activeExperimentAssignments[xpFlag]?.payload

    /**
     * Identify the XP flag for the experiment assignment by checking the flag variant name against
     * our [AmplitudeXPVariant] choices, then searching for either a flag matching the key directly
     * or one in the `<flag name>-<index>` form to cover compounded values (we use
     * [compoundFlagRegex] to check and destructure these keys). If a flag is found, build an
     * [ExperimentAssignment] object containing the requested flag, the selected variant and any
     * stored extra values (e.g. payload).
     *
     * @param key Amplitude XP flag name.
     * @param variant Amplitude XP experiment variant.
     * @param payload Amplitude XP payload object for a variant.
     * @return The resolved [ExperimentAssignment], or null if the key matches no flag.
     */
    private fun resolveExperimentAssignment(
        key: String,
        variant: String?,
        payload: Any?
    ): ExperimentAssignment? {
        // An unknown variant name still yields an assignment, with a null variant.
        val resolvedFlagVariant = AmplitudeXPVariant.values().find { it.variantName == variant }
        val directMatch = AmplitudeXPFlag.values().find { it.xpName == key }

        // Return immediately if we have a direct flag match
        if (directMatch != null && directMatch != AmplitudeXPFlag.NOTHING) {
            return ExperimentAssignment(
                flag = directMatch,
                variant = resolvedFlagVariant,
                payload = payload
            )
        }

        // Handle compound flag keys (e.g. `<flag name>-<index>`)
        compoundFlagRegex.matchEntire(key)?.destructured?.let { (flagMatch, flagIndex) ->
            return AmplitudeXPFlag.values().find { it.xpName == flagMatch }?.let { parentFlag ->
                // Filter out NOTHING selections from the map
                if (parentFlag == AmplitudeXPFlag.NOTHING) return null

                // Check if the index is an integer
                if (flagIndex.toIntOrNull() == null) return null

                // A compound key keeps the payload passed in and stores the full key string
                // (e.g. "foo-2") as _key, so exposures for it use the real flag key.
                return ExperimentAssignment(
                    flag = parentFlag,
                    variant = resolvedFlagVariant,
                    payload = payload,
                    _key = key
                )
            }
        }

        // Couldn't resolve the flag, ignore it
        return null
    }

    /**
     * Information about an AmplitudeXP Experiment results. This is the resulting POJO after
     * processing an AmplitudeXP call.
     */
    data class ExperimentAssignment(
        val flag: AmplitudeXPFlag,
        val variant: AmplitudeXPVariant?,
        val payload: Any?,
        private val _key: String? = null
    ) {
        /**
         * Only compound-key assignments pass _key; all others report the flag's xpName for
         * exposures.
         */
        val key: String
            get() = _key ?: flag.xpName
    }
}
