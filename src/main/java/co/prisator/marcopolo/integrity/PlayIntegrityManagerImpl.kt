/*
 * Obtains Play Integrity tokens bound to a per-call request hash, running the work on the injected
 * coroutine context, which defaults to IO. A token provider is prepared once against the cloud
 * project number and cached, and the mutex serializes preparation so concurrent callers share one
 * provider. Each request hashes the device ID, phone number and current time, asks the provider
 * for a token and returns both token and hash. Failures come back as a failed Result, and a
 * failure whose message names an invalid provider clears the cache so the next call prepares a
 * fresh one.
 */
package co.prisator.marcopolo.integrity

import android.content.Context

import co.prisator.common.logging.LogProducer

import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.StandardIntegrityManager.PrepareIntegrityTokenRequest
import com.google.android.play.core.integrity.StandardIntegrityManager.StandardIntegrityTokenProvider
import com.google.android.play.core.integrity.StandardIntegrityManager.StandardIntegrityTokenRequest

import java.security.MessageDigest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

import kotlin.coroutines.CoroutineContext

class PlayIntegrityManagerImpl(
    private val context: Context,
    private val coroutineContext: CoroutineContext = Dispatchers.IO,
) : PlayIntegrityManager, LogProducer {

    private val standardIntegrityManager by lazy {
        IntegrityManagerFactory.createStandard(context)
    }

    /**
     * Cached across calls and only read or written while holding tokenProviderMutex; reset to null
     * after an invalid-provider failure.
     */
    private var tokenProvider: StandardIntegrityTokenProvider? = null
    private val tokenProviderMutex = Mutex()

    override suspend fun requestIntegrityData(
        deviceId: String,
        phoneNumber: String,
    ): Result<PlayIntegrityManager.IntegrityData> {
        return runCatching {
            val result = withContext(coroutineContext) {
                val provider = getOrPrepareTokenProvider()
                val requestHash = generateRequestHash(deviceId, phoneNumber)
                val request = StandardIntegrityTokenRequest.builder()
                    .setRequestHash(requestHash)
                    .build()

                // await suspends on the Play services task, and a failed task throws here, which
                // runCatching turns into the returned failure.
                val integrityToken = provider.request(request)
                    .await()
                    .token()

                PlayIntegrityManager.IntegrityData(
                    token = integrityToken,
                    hash = requestHash,
                )
            }
            result
        }.onFailure { error ->
            log.warn("[PlayIntegrity] Token request failed: ${error.message}")
            // Clear cached tokenProvider if we get an invalid provider error
            if (error.message?.contains("INTEGRITY_TOKEN_PROVIDER_INVALID") == true) {
                log.warn("[PlayIntegrity] Token provider invalid, clearing for refresh on next request")
                tokenProviderMutex.withLock {
                    tokenProvider = null
                }
            }
        }
    }

    private suspend fun getOrPrepareTokenProvider(): StandardIntegrityTokenProvider =
        tokenProviderMutex.withLock {
            // Only the first caller, or the first after a reset, prepares a provider; callers that
            // waited on the lock find it already set.
            tokenProvider ?: run {
                val prepareRequest = PrepareIntegrityTokenRequest.builder()
                    .setCloudProjectNumber(CLOUD_PROJECT_NUMBER)
                    .build()

                val provider = standardIntegrityManager
                    .prepareIntegrityToken(prepareRequest)
                    .await()

                tokenProvider = provider
                provider
            }
        }

    private fun generateRequestHash(deviceId: String, phoneNumber: String): String {
        // The three parts are joined with no separator, and the current time makes the hash differ
        // between calls even for the same device and phone number.
        val input = "$deviceId$phoneNumber${System.currentTimeMillis()}"
        val digest = MessageDigest.getInstance("SHA-256")
        val hashBytes = digest.digest(input.toByteArray(Charsets.UTF_8))
        // Each byte becomes two lowercase hex digits, so the 32-byte SHA-256 digest yields a
        // 64-character string, e.g. byte 0x0a gives "0a".
        return hashBytes.joinToString("") { "%02x".format(it) }
    }
}
