/*
 * Five-way classification of a feature, carried as the disposition of each FeatureInfo.
 */
package co.prisator.hbmx.mp;

public enum FeatureDisposition
{
    READY_FOR_PRODUCTION,
    BETA,
    UNDER_DEVELOPMENT,
    INTERNAL_TOOL,
    PREMIUM;

}
