/*
 * Lists the experiment flags the app knows, each with the name the experiment is looked up by and
 * the variants it can take, which are control and treatment unless an entry gives its own list.
 * Each method hands the flag to an AmplitudeExperimentManager, by default the one from
 * MPStatic.appComponent, so a caller can pass another manager instead.
 */
package co.prisator.marcopolo.experiments

import co.prisator.marcopolo.MPStatic

enum class AmplitudeXPFlag(
    val xpName: String,
    val variants: List<AmplitudeXPVariant> =
        listOf(AmplitudeXPVariant.CONTROL, AmplitudeXPVariant.TREATMENT)
) {
    NOTHING("nothing"),
    TEST("test"),

    PUSH_NOTIF_CONVO_PROMPT_ANDROID("push-notif-convo-prompt-android"),

    PLAN_OPTIONS_REDESIGN_ANDROID("plan-options-redesign-android"),

    MONTHLY_TAKEOVER_PLUS_FAMILY_ONLY_ANDROID("monthly-takeover-plus-family-only-android"),

    PRO_EARLY_ACCESS("pro-early-access-android"),

    SKIP_HOME_BANNER_CAROUSEL_PLUS_ANDROID("skip-home-banner-carousel-plus-android"),

    TRANSCRIPTS_EXTERNAL_BETA_ANDROID("transcripts-external-beta-android"),

    /**
     * This entry replaces the default list and offers four variants.
     */
    TEST_AMPLITUDE_XP_PAYLOAD(
        "test-amplitude-xp-payload",
        variants =
            listOf(
                AmplitudeXPVariant.CONTROL,
                AmplitudeXPVariant.TREATMENT,
                AmplitudeXPVariant.TREATMENT_A,
                AmplitudeXPVariant.TREATMENT_B
            )
    );

    fun generateExposure(
        xpManager: AmplitudeExperimentManager =
            MPStatic.appComponent.amplitudeExperimentManager
    ): AmplitudeXPVariant? {
        return xpManager.generateExposure(this)
    }

    /**
     * Unlike generateExposure, this reads the variant through getFlagVariantWithoutExposure.
     */
    fun getAssignment(
        xpManager: AmplitudeExperimentManager =
            MPStatic.appComponent.amplitudeExperimentManager
    ): AmplitudeXPVariant? {
        return xpManager.getFlagVariantWithoutExposure(this)
    }

    fun getPayload(
        xpManager: AmplitudeExperimentManager =
            MPStatic.appComponent.amplitudeExperimentManager
    ): Any? {
        return xpManager.getExperimentPayload(this)
    }
}
