/*
 * Supplies a do-nothing FirstUserExperienceFlow for activities that host FUX fragments outside the
 * first-user flow. Every callback has an empty body, including didFinishUpsell from the upsell
 * parent interface, so flow events raised by a fragment are dropped instead of navigating
 * anywhere.
 */
package co.prisator.marcopolo.ui.screens.fux

import co.prisator.analyticschema.ContactUsSource
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.hbmx.mp.SFSkipReason

/**
 * FUX flow not required in this context
 */
class FirstUserExperienceFlowStub : FirstUserExperienceFlow {
  /**
   * No method returns a value, reads state or throws, so one instance can serve any host. A call
   * such as backFromAllFriends from FuxAllFriendsFragment simply ends here.
   */
  override fun didFinishWelcome() {}
  override fun didFinishContactsPrimer() {}
  override fun checkIfVerified() {}
  override fun seeAllContacts() {}
  override fun sendVerificationEmail() {}
  override fun skipWhoBroughtYou() {}
  override fun finishSingleCard() {}
  override fun backFromAllFriends() {}
  override fun verifyPhoneCode() {}
  override fun sendVerificationSms(phone: VerifyPhoneViewModel.ValidPhoneNumber) {}
  override fun devAutoLogin(phone: VerifyPhoneViewModel.ValidPhoneNumber) {}
  override fun editPhoneNumber() {}
  override fun backFromEmailSent() {}
  override fun createAccount(phone: String) {}
  override fun backFromAccountCollision() {}
  override fun loadContacts() {}
  override fun finishSignup(firstName: String, lastName: String, email: String, photoXID: String?, photoData: ByteArray?) {}
  override fun skipSuggestedFriends(reason: SFSkipReason) {}
  override fun finishInviteFriends() {}
  override fun finishAllFriends() {}
  override fun showHelp(source: ContactUsSource) {}
  override fun showTermsOfService() {}
  override fun showPrivacyPolicy() {}
  override fun newDeviceDetected(maskedEmail: String?) {}
  override fun openConversation(conversationId: ConversationId, conversationOpenContext: ConversationOpenContext) {}
  override fun didFinishUpsell() {}
  override fun showDevDebugMenu() {}
}
