/*
 * Declares the callbacks the phone number entry screen forwards: appearing, field edits, the next
 * button, and link taps.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.enterPhone

interface FuxEnterPhoneNumberEventHandler {
    fun onAppear()
    fun onCountryCodeChanged(countryCode: String)
    fun onPhoneNumberChanged(phoneNumber: String)
    fun onNextClicked()
    fun onTermsAndConditionsClicked()
    fun onPrivacyPolicyClicked()
    fun onExistingAccountNewNumberClicked()
}
