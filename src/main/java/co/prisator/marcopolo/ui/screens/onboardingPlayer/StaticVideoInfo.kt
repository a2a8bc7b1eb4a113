package co.prisator.marcopolo.ui.screens.onboardingPlayer

/**
 * Videos that are static content that do not change.
 *
 * @see [EmbeddedStaticVideoInfo]
 * @see [RemoteStaticVideoInfo]
 */
interface StaticVideoInfo {
    /** Shared Preferences key for tracking the video xid. */
    val videoXidPreferencesKey: String
}
