/*
 * Refreshes the WhatsApp country configuration in the background. initialize launches a coroutine
 * on the given scope, asks the repository to update, and logs any exception without rethrowing it.
 */
package co.prisator.datalayer.whatsappVerification

import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.whatsappVerification.domain.WhatsAppCountryConfigRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WhatsAppVerificationInitializer(
    private val repository: WhatsAppCountryConfigRepository,
    private val appScope: CoroutineScope,
) : LogProducer {

    fun initialize() {
        // Returns at once; the update runs later, tied to appScope's lifetime.
        appScope.launch {
            try {
                repository.updateWhatsAppCountryConfig()
            } catch (e: Exception) {
                log.error("Error updating WhatsApp country configuration", e)
            }
        }
    }
}
