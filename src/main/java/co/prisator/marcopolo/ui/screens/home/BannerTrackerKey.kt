/*
 * Names the home banners whose appearance is tracked.
 */
package co.prisator.marcopolo.ui.screens.home

enum class BannerTrackerKey : DidAppearTrackerKey<BannerTrackerKey> {
    CAROUSEL_PLUS,
    EMAIL_VERIFICATION,
    MINIMAL_PLUS,
    PLUS_UPSELL_FULL,
    VOTE,
    MIDSIZE_BANNER_AFTER_SIGNUP;

    /**
     * Each stored preference name embeds the enum constant's name, so renaming a constant changes
     * its key.
     */
    override val preferencesKey: String
        get() = "$name banner did appear"
    override fun iterator(): Iterator<BannerTrackerKey> = values().iterator()
}
