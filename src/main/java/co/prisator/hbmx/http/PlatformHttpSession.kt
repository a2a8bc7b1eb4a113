/*
 * Wraps one OkHttp client, built from a session configuration, and gives each request or download
 * a new PlatformHttpConnection bound to this session. A shared instance with default settings is
 * created lazily through a synchronized accessor. Connections can ask for a variant client with a
 * different read timeout. Clients derived with newBuilder share the base client's connection pool
 * and dispatcher. invalidateAndCancel does nothing here.
 */
package co.prisator.hbmx.http

import co.prisator.hbmx.HttpAsyncRequestIntf
import co.prisator.hbmx.HttpProgressIntf
import co.prisator.hbmx.HttpResponse
import co.prisator.hbmx.HttpSessionConfiguration
import co.prisator.hbmx.HttpSessionIntf
import co.prisator.hbmx.PlatformBuffer
import co.prisator.hbmx.PlatformHttpConnection
import co.prisator.hbmx.RawBufferIntf
import java.time.Duration
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import kotlin.jvm.Synchronized
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient

class PlatformHttpSession @JvmOverloads constructor(
        config: HttpSessionConfiguration = HttpSessionConfiguration(
                IDLE_CONNECTION_COUNT,
                Duration.ofSeconds(10),
                Duration.ofSeconds(10),
                Duration.ofSeconds(30),
        )
) : HttpSessionIntf {
    companion object {
        private var _sharedSession: PlatformHttpSession? = null

        @JvmStatic
        @Synchronized
        fun sharedSession(): PlatformHttpSession {
            // Created on first call; @Synchronized on the companion means concurrent first calls
            // build only one instance.
            if (_sharedSession == null) {
                _sharedSession = PlatformHttpSession()
            }
            return _sharedSession!!
        }
    }

    /**
     * Pool size and idle lifetime come from constants, not from config, which sets only the
     * connect, read and write timeouts. The 10-second ping interval applies to HTTP/2 and
     * WebSocket connections.
     */
    private val _client: OkHttpClient = OkHttpClient.Builder()
            .connectionPool(ConnectionPool(IDLE_CONNECTION_COUNT, IDLE_CONNECTION_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS))
            .connectTimeout(config.connectTimeout.toMillis(), TimeUnit.MILLISECONDS)
            .readTimeout(config.receiveTimeout.toMillis(), TimeUnit.MILLISECONDS)
            .writeTimeout(config.sendTimeout.toMillis(), TimeUnit.MILLISECONDS)
            .pingInterval(10, TimeUnit.SECONDS)
            .build()

    fun getClientWithIdleTimeout(timeout: Long, unit: TimeUnit): okhttp3.OkHttpClient {
        return when {
            // Zero or negative returns the base client unchanged. For example, (60, SECONDS)
            // builds a derived client with a 60 s read timeout and the base client's other
            // settings.
            timeout <= 0 -> _client
            else -> _client.newBuilder().readTimeout(timeout, unit).build()
        }
    }

    override fun downloadFile(url: String, filePath: String, offset: Int, maxLength: Int, headers: HashMap<String, String>, timeout: Duration, progress: HttpProgressIntf?): HttpResponse {
        return PlatformHttpConnection(url, this).downloadFile(filePath, offset, maxLength, headers, timeout, progress)
    }

    /**
     * Starts the download, then returns the connection itself as the async handle.
     */
    override fun downloadAsync(url: String, filePath: String, offset: Int, maxLength: Int, headers: HashMap<String, String>, timeout: Duration, progress: HttpProgressIntf?): HttpAsyncRequestIntf = PlatformHttpConnection(url, this).apply {
        downloadAsync(filePath, offset, maxLength, headers, timeout, progress)
    }

    override fun executeRequest(url: String, method: String, headers: HashMap<String, String>, body: RawBufferIntf?, timeout: Duration): HttpResponse {
        // body must be a PlatformBuffer or null; any other RawBufferIntf throws ClassCastException
        // at this cast.
        return PlatformHttpConnection(url, this).executeRequest(method, headers, body as PlatformBuffer?, timeout)
    }

    override fun executeAsyncRequest(url: String, method: String, headers: HashMap<String, String>, body: RawBufferIntf?, timeout: Duration, progress: HttpProgressIntf?): HttpAsyncRequestIntf = PlatformHttpConnection(url, this).apply {
        executeAsyncRequest(method, headers, body as PlatformBuffer?, timeout, progress)
    }

    override fun invalidateAndCancel() {
    }
}
