/*
 * Collects the web pages the Pro and upgrade flows open. Most entries come in DEV/PROD pairs that
 * share a path but differ in host, and the caller must pick one. The privacy policy, terms and
 * early-access-features entries have only one form.
 */
package co.prisator.common.constants

object URLConstants {

    const val PRO_LIMITED_OFFER_DEV = "https://community-dev.app.example/limited-time-offer"
    const val PRO_LIMITED_OFFER_PROD = "https://community.app.example/limited-time-offer"
    const val PRO_FAQS_DEV = "https://community-dev.app.example/pro-faq"
    const val PRO_FAQS_PROD = "https://community.app.example/pro-faq"
    const val PRO_PRIVACY_POLICY = "https://www.app.example/privacy-policy"
    /**
     * Unlike the other entries, this one ends with a slash.
     */
    const val PRO_TERMS = "https://www.app.example/terms/"
    const val PRO_EARLY_ACCESS_FEATURES = "https://community.app.example/pro-early-access-features"

    /**
     * Both this pair and the PRO_EARLY_ACCESS_LEARN_MORE pair resolve to the same pro-pricing
     * pages.
     */
    const val UPGRADE_TO_PRO_WHILE_ON_FREE_TRIAL_DEV = "https://community-dev.app.example/pro-pricing"
    const val UPGRADE_TO_PRO_WHILE_ON_FREE_TRIAL_PROD = "https://community.app.example/pro-pricing"

    const val PRO_EARLY_ACCESS_LEARN_MORE_DEV = "https://community-dev.app.example/pro-pricing"
    const val PRO_EARLY_ACCESS_LEARN_MORE_PROD = "https://community.app.example/pro-pricing"

    const val PRO_BUY_MORE_SEATS_DEV = "https://community-dev.app.example/pro-add-seats"
    const val PRO_BUY_MORE_SEATS_PROD = "https://community.app.example/pro-add-seats"
}
