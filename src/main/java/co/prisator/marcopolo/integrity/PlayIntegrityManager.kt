package co.prisator.marcopolo.integrity

/**
 * Interface for generating Google Play Integrity API integrity tokens.
 */
interface PlayIntegrityManager {

    /**
     * Requests an integrity token from Google Play Integrity API.
     *
     * @param deviceId The device ID to include in the request hash
     * @param phoneNumber The phone number to include in the request hash
     * @return Result containing the integrity token and request hash on success, or an exception on failure
     */
    suspend fun requestIntegrityData(
        deviceId: String,
        phoneNumber: String,
    ): Result<IntegrityData>

    /**
     * Contains the integrity token and the request hash used to generate it.
     */
    data class IntegrityData(
        val token: String,
        val hash: String,
    )
}
