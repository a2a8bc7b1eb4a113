/*
 * Builds VerifyPhoneViewModel instances with the supplied WhatsApp verification use cases.
 */
package co.prisator.marcopolo.ui.screens.fux

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.prisator.datalayer.whatsappVerification.WhatsAppVerificationUseCases

class VerifyPhoneViewModelFactory(
    private val whatsAppVerificationUseCases: WhatsAppVerificationUseCases,
) : ViewModelProvider.Factory {

    /**
     * Ignores modelClass and always returns a VerifyPhoneViewModel, with an unchecked cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return VerifyPhoneViewModel(
            whatsAppVerificationUseCases
        ) as T
    }
}
