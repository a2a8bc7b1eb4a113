/*
 * Supplies the app's web links and a few related settings. Implementors provide websiteDomain,
 * productionPackage, filesDir and a settable buildFlavor. Most other members have default getters
 * that return either fixed strings or routes appended to websiteDomain. The events, pro beta, pro
 * pricing and pro FAQ links compare buildFlavor with BuildFlavor.PROD on every read, so setting
 * buildFlavor changes them immediately.
 */
package co.prisator.common.environment

import android.net.Uri
import co.prisator.hbmx.BuildFlavor
import java.io.File

interface EnvironmentUrlIntf {
    /**
     * Declared nullable, but the default getter always returns a parsed Uri.
     */
    val shareStoryUrl: Uri?
        get() = Uri.parse("https://www.videoask.com/fpp0gssv6")

    /**
     * Paths below are appended after a slash, so a domain ending in a slash would produce a double
     * slash in every derived route.
     */
    val websiteDomain: String

    val broadcastCreateRequestUrl: String
        get() = "$websiteDomain/broadcast/createRequest"

    val broadcastCreateFromNoteUrl: String
        get() = "https://videoapp.example/broadcast/createfromnote"

    val broadcastCoownerHelpURL: String
        get() = "https://support.videoapp.example/article/299-sharecast-co-owners?preview=61af9d018564e0276362a4ef"

    val broadcastAprilLearnMoreURL: String
        get() = "https://www.videoapp.example/sharecast-learn/"

    val secondsSubscriptionRequestUrl: String
        get() = "$websiteDomain/seconds/subscriptionRequest"

    val scrapbooksSubscriptionRequestUrl: String
        get() = "$websiteDomain/scrapbooks/subscriptionRequest"

    val plusBlogPostURL: String
        get() = "https://stories.videoapp.example/2020/04/20/plus/"

    val plusLearnMoreShowPlansURL: String
        get() = "https://www.videoapp.example/plus/?no_store_links#plans"

    val productionPackage: String

    /**
     * Uses the market scheme with productionPackage as the id, so it opens the store listing for
     * that package.
     */
    val playStoreUrl: String
        get() = "market://details?id=${productionPackage}"

    /**
     * Declared var, so every implementor must also allow it to be set.
     */
    var buildFlavor: BuildFlavor

    val eventsURL: Uri
        get() =
            if (buildFlavor == BuildFlavor.PROD) {
                Uri.parse("https://community.videoapp.example/events")
            } else {
                Uri.parse("https://community.videoapp.example/dev-events")
            }

    fun getProBetaLandingPageURL(): String {
        return if (buildFlavor == BuildFlavor.PROD) {
            "https://app.videoapp.example/probeta"
        } else {
            "https://app.dev.videoapp.example/probeta"
        }
    }

    val whatsNewNURL: String
        get() = "$websiteDomain/whats-new/"

    /**
     * The type is inferred as Uri from Uri.parse.
     */
    val swagStoreUrl
        get() = Uri.parse("https://store.videoapp.example")

    val changeNumberByEmailUrl: Uri
        get() = Uri.parse("$websiteDomain/static/change-number/change-by-email.html")

    val wereHiringUrl: Uri
        get() = Uri.parse("$websiteDomain/jobs")

    val filesDir: File

    /**
     * This link uses a fixed package id and does not read productionPackage.
     */
    val joinPublicBetaUrl
        get() = Uri.parse("https://play.google.com/store/apps/details?id=co.prisator.marcopolo")

    val proEarlyAccessFeatures: String
        get() = "https://community.videoapp.example/pro-early-access-features"

    val proEarlyAccessLearnMore: String
        get() = if (buildFlavor == BuildFlavor.PROD) {
            "https://community.videoapp.example/pro-pricing"
        } else {
            "https://community-staging.videoapp.example/pro-pricing"
        }

    val proFAQ: String
        get() = if (buildFlavor == BuildFlavor.PROD) {
            "https://community.videoapp.example/pro-faq"
        } else {
            "https://community-staging.videoapp.example/pro-faq"
        }

    val proTerms: String
        get() = "https://www.videoapp.example/terms/"

    val proPrivacyTerms: String
        get() = "https://www.videoapp.example/privacy-policy"

    /**
     * Static Website routes
     */
    val privacyPolicyUrl: String
        get() = "$websiteDomain/privacy-policy"
    /**
     * Built from privacyPolicyUrl, so overriding that property also moves this anchor link.
     */
    val storagePolicyUrl: String
        get() = "$privacyPolicyUrl#storage-policy"
    val termsOfServiceUrl: String
        get() = "$websiteDomain/terms/"
    val storageHubLearnMoreUrl: String
        get() = "https://www.videoapp.example/account-resources/"
    /**
     * This link currently shares its address with storageHubLearnMoreUrl.
     */
    val transcriptLearnMoreUrl: String
        get() = "https://www.videoapp.example/account-resources/"
    val storageHubBookmarksURL: String
        get() = "https://support.videoapp.example/article/313-storage-faq#invite"
    val reportAsDeceasedUrl: String
        get() = "https://app.videoapp.example/account-preservation"
    /**
     * Points to the subscriptions anchor of the terms page, which is built separately from
     * termsOfServiceUrl.
     */
    val howToCancelSubscriptionUrl: String
        get() = "$websiteDomain/terms/#10-subscriptions"
    val deleteAccountUrl: String
        get() = "$websiteDomain/static/delete-account/delete.html"
}
