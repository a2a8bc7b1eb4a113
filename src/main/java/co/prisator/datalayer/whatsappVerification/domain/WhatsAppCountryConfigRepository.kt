package co.prisator.datalayer.whatsappVerification.domain

import co.prisator.datalayer.whatsappVerification.data.models.WhatsAppCountryConfig

/**
 * Failures of update come back inside the Result; get reads the cache and yields null when no
 * config is available.
 */
interface WhatsAppCountryConfigRepository {
    /**
     * Update the [WhatsAppCountryConfig], returning it wrapped in a [Result].
     */
    suspend fun updateWhatsAppCountryConfig(): Result<WhatsAppCountryConfig>

    /**
     * Get cached [WhatsAppCountryConfig], null if configuration is not available.
     */
    suspend fun getWhatsAppCountryConfig(): WhatsAppCountryConfig?

    /**
     * Clear whatsapp country config related caches, preparing for a fresh state.
     */
    suspend fun clearCache()
}
