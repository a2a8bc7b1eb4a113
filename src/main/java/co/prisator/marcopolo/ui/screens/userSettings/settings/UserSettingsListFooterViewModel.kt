package co.prisator.marcopolo.ui.screens.userSettings.settings

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.marcopolo.analytics.AnalyticSchema

/**
 * Backs the social buttons at the foot of the settings list. Each tap is tracked and returns the
 * address of that network's page for the caller to open.
 */
class UserSettingsListFooterViewModel(
    private val analyticTracker: AnalyticTracker
) {
    fun userDidTapLinkedInButton(): String {
        analyticTracker.track(AnalyticSchema.Settings.LinkedInTap)
        return LINKED_IN_URL
    }

    fun userDidTapTikTokButton(): String {
        analyticTracker.track(AnalyticSchema.Settings.TikTokTap)
        return TIK_TOK_URL
    }

    fun userDidTapInstagramButton(): String {
        analyticTracker.track(AnalyticSchema.Settings.IgTap)
        return INSTAGRAM_URL
    }

    fun userDidTapYouTubeButton(): String {
        analyticTracker.track(AnalyticSchema.Settings.YtTap)
        return YOU_TUBE_URL
    }

    private companion object {
        const val LINKED_IN_URL = "https://www.linkedin.com/"
        const val TIK_TOK_URL = "https://www.tiktok.com/"
        const val INSTAGRAM_URL = "https://www.instagram.com/"
        const val YOU_TUBE_URL = "https://www.youtube.com/"
    }
}
