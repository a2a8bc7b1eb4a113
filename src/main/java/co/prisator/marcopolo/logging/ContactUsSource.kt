/*
 * Lists the places from which a user is sent to contact support. Each entry carries a string that
 * analytics reports in place of the enum name.
 */
package co.prisator.marcopolo.logging

import co.prisator.marcopolo.analytics.AnalyticValueProvider

/**
 * analyticValue overrides the AnalyticValueProvider property, so renaming an entry leaves its
 * reported value unchanged.
 */
enum class ContactUsSource(override val analyticValue: String) : AnalyticValueProvider<String> {

    /*
     * User has tried to login with a phone number that is already attached to another account
     * User is prompted to verify the next time they are logged in to the other account
     */
    LOGIN_COLLISION_PROMPT("LoginCollisionPrompt"),

    /*
     * User has tried to login with a phone number that is already attached to another account
     * User has been sent a verify prompt and has taken action.
     */
    LOGIN_COLLISION_VERIFY_SENT("LoginCollisionVerifySent"),

    /*
     * User is repeatedly trying to re-login to account.
     * Application is prompting user to contact us.
     */
    RECOUPLE_PROMPT("RecouplePrompt"),

    /*
    * User is unable to change their phone number.
    */
    CHANGE_PHONE_ERROR("ChangePhoneError")
}
