/*
 * Turns About Us taps into one-shot Action events on actionEvent for the activity to act on.
 * Terms, privacy and what's-new pages take their URLs from Environment. The privacy and what's-new
 * taps also record analytics events. The privacy tap also clears the stored badge flag, which
 * showPrivacyPolicyBadge reads back.
 */
package co.prisator.marcopolo.ui.screens.home

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.Environment
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema

class AboutUsViewModel(
    private val environment: Environment,
    private val preferences: KeyValueStore,
    private val analyticTracker: AnalyticTracker
) : ViewModel() {

    /**
     * Only OpenWebView carries data: a string resource id for the page title and the URI the web
     * view loads.
     */
    sealed interface Action {
        data class OpenWebView(@StringRes val title: Int, val contentUri: String) : Action
        data object OpenAccessibilityScreen : Action
        data object OpenLicensesScreen : Action
        data object OpenContactUsScreen : Action
    }

    private val _actionEvent = MutableActionStateFlow<Action>()
    /**
     * Callers get the read-only view; only this class can emit events through _actionEvent.
     */
    val actionEvent: ActionStateFlow<Action> by lazy { _actionEvent }

    fun userDidTapAccessibility() {
        _actionEvent.setEvent(Action.OpenAccessibilityScreen)
    }

    fun userDidTapTips() {
        _actionEvent.setEvent(Action.OpenWebView(R.string.about_us_faqs_title, "https://support.example/"))
    }

    fun userDidTapTerms() {
        _actionEvent.setEvent(Action.OpenWebView(R.string.about_us_terms_title, environment.termsOfServiceUrl))
    }

    fun userDidTapPrivacy() {
        // Clearing the flag before emitting means the badge is already gone by the time the
        // activity next reads showPrivacyPolicyBadge.
        preferences.setBoolean("SHOW_BADGE_FOR_PRIVACY_POLICY_IN_SETTINGS", false)
        _actionEvent.setEvent(Action.OpenWebView(R.string.about_us_privacy_title, environment.privacyPolicyUrl))
        analyticTracker.track(AnalyticSchema.View.Pp)
    }

    fun userDidTapLicenses() {
        _actionEvent.setEvent(Action.OpenLicensesScreen)
    }

    fun userDidTapContact() {
        _actionEvent.setEvent(Action.OpenContactUsScreen)
    }

    fun userDidTapWhatsNew() {
        _actionEvent.setEvent(Action.OpenWebView(R.string.whats_new_title, environment.whatsNewNURL))
        analyticTracker.track(AnalyticSchema.WhatsNew.Show)
    }

    /**
     * A missing key reads as false, so the badge shows only once something has stored true under
     * this key.
     */
    val showPrivacyPolicyBadge: Boolean
        get() = preferences.getBoolean("SHOW_BADGE_FOR_PRIVACY_POLICY_IN_SETTINGS", false)
}
