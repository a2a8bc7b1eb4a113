/*
 * Reads the page URL and variant from experiment manager overrides, asks the delegate to open that
 * URL, and sorts each loaded page by its last path segment to fire the matching analytics event.
 * Because variant is lateinit and set only in onCreate, onPageLoaded must not run before onCreate,
 * or reading variant throws.
 */
package co.prisator.marcopolo.ui.screens.subscriptions

import android.app.Application
import android.net.Uri

import androidx.lifecycle.AndroidViewModel

import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.utils.log

class LandingPageXPViewModel(application: Application) : AndroidViewModel(application) {
    interface Delegate {
        fun openUrl(url: String)
    }

    lateinit var variant: String
    val title: String = application.getString(R.string.user_settings_upgrade_xp_title_text)
    var delegate: Delegate? = null

    fun onCreate() {
        // With no "url" override nothing is opened, so no page loads or analytics follow.
        val url = ApplicationIntf.experimentManager()!!.getStringOverride("url", null)
        variant = ApplicationIntf.experimentManager()!!.getStringOverride("variant", "")!!
        if (url != null) {
            delegate?.openUrl(url)
        }
    }

    fun onPageLoaded(url: String) {
        log.debug("Loaded url: $url")

        val parsedUrl = Uri.parse(url)
        val endPiece = parsedUrl.lastPathSegment

        // For example, a path ending in "variant_a" records a landing view and one ending in
        // "conf_a" a confirmation view. A URL with no path segment gives null and is ignored.
        when {
            endPiece?.startsWith("variant_") == true -> {
                log.debug("Landing page was loaded: $endPiece")
                landingPageLoaded()
            }
            endPiece?.startsWith("conf_") == true -> {
                log.debug("Confirmation page was loaded: $endPiece")
                confirmationPageLoaded()
            }
            else -> {
                log.debug("Ignoring page $endPiece")
            }
        }
    }

    fun landingPageLoaded() {
        LandingPageXPAnalytics.instance.landingPageView(variant)
    }

    fun confirmationPageLoaded() {
        LandingPageXPAnalytics.instance.confirmationPageView(variant)
    }
}
