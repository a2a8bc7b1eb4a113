/*
 * Each case pairs a push kind with the exact "type" string carried in a Braze payload.
 * BrazePushHandler selects the first entry whose value equals that string, so each value must be
 * unique and must match the payload character for character.
 */
package co.prisator.marcopolo.push

enum class BrazePushType(val value: String) {
    BACKGROUND_AUDIO_UPSELL("background_audio_upsell"),
    FROZEN_POLOS_READY("frozen_polos_ready"),
    INVITE_TAB("invite_tab"),
    STORAGE_ANOUNCEMENT_CAMPAIGN_ADOPTION_PHASE_1("storage_announcement_campaign_adoption_phase_1"),
    STORAGE_ANOUNCEMENT_CAMPAIGN_ADOPTION_PHASE_2("storage_announcement_campaign_adoption_phase_2"),
    STORAGE_ANOUNCEMENT_CAMPAIGN_ADOPTION_PHASE_3("storage_announcement_campaign_adoption_phase_3"),
    SUBSCRIPTION_EXPIRING("subscription_expiring"),
    SUBSCRIPTION_EXPIRED("subscription_expired"),
    TOUR_OF_PLUS_NOTIFICATION("tour_of_plus_notification"),
    B2B_EARLY_ACCESS_FREE_TRIAL_OFFER("b2b_early_access_free_trial_offer"),
    /**
     * The case name and the payload string differ here: pushes with type "for_you" open the
     * content cards tab.
     */
    CONTENT_CARDS_TAB("for_you"),
    PRO_PLAN_ADMIN_FIX_SEATS("pro_plan_admin_fix_seats"),
    WINBACK_OFFER_25_PERCENT_DISCOUNT("winback_offer_25_percent_discount"),
    NEW_CHAT("new_chat"),
    EXTERNAL_URL("external_url")
}
