package co.prisator.hbmx;

/**
 * Notes the build flavor, use dev if in doubt.
 */
public enum BuildFlavor {
    /**
     * Positional constants. Reordering them changes every ordinal().
     */
    DEV,
    PROD
}
