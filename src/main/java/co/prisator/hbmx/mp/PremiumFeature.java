/*
 * The two features that UnlockedFeatures mirrors with one boolean each.
 */
package co.prisator.hbmx.mp;

public enum PremiumFeature {
    SUPPORTER,
    UNLIMITEDSTORAGE
}
