/*
 * Adds four read-only boolean feature flags to those inherited from RoomOrmLiteFeatureManager, for
 * implementers to supply.
 */
package co.prisator.datalayer.experiments

@Suppress("PROPERTY_NAME_INCORRECT_CASE", "Unused")
interface DataLayerFeatureManager : RoomOrmLiteFeatureManager {
    val isTranscriptBackfillEnabled: Boolean
    val isVerboseLoggingCleanupEnabled: Boolean
    val isStateBasedTranscriptFetchV2Enabled: Boolean
    val isFreeProBetaEnabled: Boolean
}
