package co.prisator.marcopolo.ui.screens.fux

import co.prisator.analyticschema.ContactUsSource
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.fux.FirstUserExperienceUpsellFlow
import co.prisator.hbmx.mp.SFSkipReason

/**
 * Callbacks fired by the first-user-experience screens, one per user action. The implementation
 * decides which screen comes next. Fragments reach it through FirstUserExperienceFlowProvider when
 * they attach, so every host Activity must supply one. Hosts outside the onboarding sequence can
 * pass FirstUserExperienceFlowStub, which ignores every call. The upsell callback,
 * didFinishUpsell, comes from FirstUserExperienceUpsellFlow, so any implementation must handle
 * both sets of calls.
 */
interface FirstUserExperienceFlow :
    FirstUserExperienceUpsellFlow {
  /**
   * User tapped the 'open' arrow on a conversation cell
   */
  fun openConversation(conversationId: ConversationId, conversationOpenContext: ConversationOpenContext)

  /*
     * Next button was pressed in the "welcome" screen
     */
  fun didFinishWelcome()

  /*
     * Next button was pressed in the "request contacts permission" screen
     */
  fun didFinishContactsPrimer()

  /*
     * The "See suggested friends" button was pressed in the suggested contacts screen
     */
  fun seeAllContacts()

  /*
     * The "check if email verified" button was pressed in the "verification email sent" screen
     */
  fun checkIfVerified()

  /**
   * The "Looks good" button was tapped in the "verification email sent" screen
   */
  fun sendVerificationEmail()

  /*
     * The "Skip who sent you" button was pressed in the "long press" screen
     */
  fun skipWhoBroughtYou()

  /*
     * The "Finish who sent you" button was pressed in the "long press" screen
     */
  fun finishSingleCard()

  /*
     * The "pick more friends" button was pressed in the "all friends" screen
     */
  fun backFromAllFriends()

  /**
   * Invoked when the user taps the "Verify phone" button
   */
  fun verifyPhoneCode()

  /**
   * User confirmed that their phone number is correct in the "verify phone" screen
   */
  fun sendVerificationSms(phone: VerifyPhoneViewModel.ValidPhoneNumber)

  /**
   * User invoked "dev autologin"
   */
  fun devAutoLogin(phone: VerifyPhoneViewModel.ValidPhoneNumber)

  /**
   * The "edit phone" button was tapped in the "verification text sent" screen
   */
  fun editPhoneNumber()

  /**
   * Invoked when the user taps the "Resend email to" button
   */
  fun backFromEmailSent()

  /**
   * Invoked when the user taps the "Account not found" button
   */
  fun createAccount(phone: String)

  /**
   * User tapped "Back to sign in"
   */
  fun backFromAccountCollision()

  /*
     * User returns to primary activity because contacts import finished.
     */
  fun loadContacts()

  /**
   * Step complete
   */
  fun finishSignup(
    firstName: String,
    lastName: String,
    email: String,
    photoXID: String?,
    photoData: ByteArray?,
  )

  /**
   * Handler for skipping suggested users
   */
  fun skipSuggestedFriends(reason: SFSkipReason)

  /**
   * Done with suggestions
   */
  fun finishInviteFriends()

  /**
   * User tapped on the 'Finish' button in the "All Friends" screen
   */
  fun finishAllFriends()

  /**
   * User initiated a "Contact Us" flow
   */
  fun showHelp(source: ContactUsSource)

  /**
   * User tapped on "Terms and Conditions" link
   */
  fun showTermsOfService()

  /**
   * User tapped on "Privacy Policy" link
   */
  fun showPrivacyPolicy()

  /**
   * User requested new device verification
   */
  fun newDeviceDetected(maskedEmail: String?)

  /**
   * Shows the developer debug menu
   */
  fun showDevDebugMenu()
}
