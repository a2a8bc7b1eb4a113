/*
 * Lists the places a contact-us flow can be started from. Each constant carries a fixed string
 * that is recorded in analytics, and each maps to the same-named constant of AnalyticSchema's
 * ContactUsSource.
 */
package co.prisator.analyticschema

import co.prisator.marcopolo.analytics.AnalyticSchema

/**
 * analyticValue is private, so callers read it through getAnalyticValue.
 */
enum class ContactUsSource(private val analyticValue: String) {
    LOGIN_COLLISION_PROMPT("LoginCollisionPrompt"),
    LOGIN_COLLISION_VERIFY_SENT("LoginCollisionVerifySent"),
    LOGIN_COLLISION_CONFIRM_EMAIL("LoginCollisionConfirmEmail"),
    RECOUPLE_PROMPT("RecouplePrompt"),
    CHANGE_PHONE_ERROR("ChangePhoneError"),
    CONVO_SUMMARY_TRANSCRIPT("ConvoSummaryTranscript"),
    CONVO_PREVIEW_SUMMARY("ConvoPreviewSummary"),
    CONVO_PREVIEW_TRANSCRIPT("ConvoPreviewTranscript"),
    /**
     * The semicolon ends the constant list so that member functions can follow it.
     */
    PRO_EARLY_ACCESS_SETTINGS("ProEarlyAccessSettings");

    fun getAnalyticValue(): String {
        return analyticValue
    }

    /**
     * The when covers every constant and has no else branch, so a newly added constant fails to
     * compile until its mapping is added here.
     */
    fun getNewSource(): AnalyticSchema.Properties.ContactUsSource {
        return when (this) {
            LOGIN_COLLISION_PROMPT -> AnalyticSchema.Properties.ContactUsSource.LOGIN_COLLISION_PROMPT
            LOGIN_COLLISION_VERIFY_SENT -> AnalyticSchema.Properties.ContactUsSource.LOGIN_COLLISION_VERIFY_SENT
            LOGIN_COLLISION_CONFIRM_EMAIL -> AnalyticSchema.Properties.ContactUsSource.LOGIN_COLLISION_CONFIRM_EMAIL
            RECOUPLE_PROMPT -> AnalyticSchema.Properties.ContactUsSource.RECOUPLE_PROMPT
            CHANGE_PHONE_ERROR -> AnalyticSchema.Properties.ContactUsSource.CHANGE_PHONE_ERROR
            CONVO_SUMMARY_TRANSCRIPT -> AnalyticSchema.Properties.ContactUsSource.CONVO_SUMMARY_TRANSCRIPT
            CONVO_PREVIEW_SUMMARY -> AnalyticSchema.Properties.ContactUsSource.CONVO_PREVIEW_SUMMARY
            CONVO_PREVIEW_TRANSCRIPT -> AnalyticSchema.Properties.ContactUsSource.CONVO_PREVIEW_TRANSCRIPT
            PRO_EARLY_ACCESS_SETTINGS -> AnalyticSchema.Properties.ContactUsSource.PRO_EARLY_ACCESS_SETTINGS
        }
    }
}
