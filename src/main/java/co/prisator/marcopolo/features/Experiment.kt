/*
 * Links the app to an experiment manager. initialize installs a delegate whose onAssignmentChange
 * refreshes feature values. updateResourceOverrideMaps pulls overrides whose keys start with an
 * image or string prefix into two read-only maps behind volatile fields. The other helpers forward
 * calls to the manager.
 */
package co.prisator.marcopolo.features

import co.prisator.hbmx.mp.ExperimentDelegateIntf
import co.prisator.hbmx.mp.ExperimentIntf
import co.prisator.hbmx.mp.ExperimentOverride
import co.prisator.hbmx.mp.RecruitingLocation
import java.util.Collections

class Experiment private constructor(): ExperimentDelegateIntf {
    override fun onAssignmentChange() {
        FeatureManager.refreshImmediateUpdateFeatureValues()
    }

    companion object {
        /**
         * Key prefixes that select which overrides go into each resource map.
         */
        private const val RESOURCE_IMAGE_PREFIX = "resource_image_"
        private const val RESOURCE_STRING_PREFIX = "resource_string_"

        // These maps are used for thread-safe runtime resource overrides
        @JvmStatic
        @Volatile
        var resourceStringOverrideMap: Map<String, String> = emptyMap()
            private set

        @JvmStatic
        @Volatile
        var resourceImageOverrideMap: Map<String, String> = emptyMap()
            private set

        /**
         * Synchronized on the companion; each call sets a new Experiment delegate on the given
         * manager.
         */
        @JvmStatic
        @Synchronized fun initialize(experimentManager: ExperimentIntf) {
            experimentManager.setDelegate(Experiment())
        }

        @JvmStatic
        @Suppress("unused")
        fun getActiveExperiments(experimentManager: ExperimentIntf): List<ExperimentOverride> {
            return experimentManager.activeExperiments
        }

        @JvmStatic
        @Suppress("unused")
        fun reportRecruitingLocation(recruitingLocation: RecruitingLocation, experimentManager: ExperimentIntf) {
            experimentManager.reportRecruitingLocation(recruitingLocation)
        }

        @JvmStatic
        fun updateResourceOverrideMaps(experimentManager: ExperimentIntf) {

            // Each map is replaced whole rather than mutated, so a reader sees either the old or
            // the new map. The two assignments happen in turn, so a reader may briefly see the new
            // image map next to the old string map.
            resourceImageOverrideMap =
                Collections.unmodifiableMap(
                    experimentManager.getAllOverridesAsStringsByPrefix(
                        RESOURCE_IMAGE_PREFIX
                    )
                )


            resourceStringOverrideMap =
                Collections.unmodifiableMap(
                    experimentManager.getAllOverridesAsStringsByPrefix(
                        RESOURCE_STRING_PREFIX
                    )
                )
        }
    }
}
