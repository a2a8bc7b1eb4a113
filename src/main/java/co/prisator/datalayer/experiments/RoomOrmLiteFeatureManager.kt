package co.prisator.datalayer.experiments

/**
 * Feature flag interface for Room <-> ORMLite migration features.
 */
interface RoomOrmLiteFeatureManager {
    /**
     * Inherited by DataLayerFeatureManager, so every implementation of that interface must provide
     * this flag.
     */
    val isContactsTapRefactorEnabled: Boolean
}
