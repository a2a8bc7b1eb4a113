package co.prisator.marcopolo.enthusiast.analytics

import co.prisator.marcopolo.analytics.AnalyticProperty

/**
 * Where a Plus offer screen was opened from. All entries share the key Referrer. Each description
 * is the value that gets logged. Passed between screens as a Serializable intent extra.
 */
enum class SubPlusOfferReferrer(
    override val description: String
) : AnalyticProperty {
    ARCHIVE("archive"),
    AUTO_RENEW_TAKEOVER("auto renew takeover"),
    BASIC_BANNER_FULL("basic banner full"),
    BASIC_BANNER_MINI("basic banner mini"),
    BEST_VERSION_LOGIN("best version login"),
    GUEST_PASS_EXPIRING_TAKEOVER("guest pass expiring takeover"),
    HOME_SCREEN("home screen"),
    HOME_UPSELL_XP_BANNER("home upsell xp banner"),
    LEGACY_SUNSET_HOME_BANNER("legacy sunset home banner"),
    LEGACY_SUNSET_TAKEOVER("legacy sunset takeover"),
    LOGIN("login"),
    PLAYER_SPEED_CONTROL("player speed control"),
    POST_SUB_EXPIRED_TAKEOVER("post sub expired takeover"),
    PREANNOUNCE_TAKEOVER_DID_CHANGE("preannounce takeover did change"),
    PREANNOUNCE_TAKEOVER_SEE_MORE("preannounce takeover see more"),
    PREANNOUNCE_TAKEOVER_WILL_CHANGE("preannounce takeover will change"),
    SCRATCHPAD_BUTTON("scratchpad button"),
    SIGNUP("signup"),
    TRIGGERED_HOME_SCREEN_BANNER("triggered home screen banner");

    override val key: String = "Referrer"
}
