package apiserver

import java.net.HttpURLConnection
import java.net.URL
import org.junit.rules.ExternalResource

/** Puts a JSON document at a path of the web service's stand-in, as the service would hold it: a test's input. */
fun ApiServer.put(path: String, json: String) {
    val connection = URL(baseUrl() + path).openConnection() as HttpURLConnection
    connection.requestMethod = "PUT"
    connection.doOutput = true
    connection.setRequestProperty("Content-Type", "application/json")
    connection.outputStream.use { it.write(json.toByteArray()) }
    check(connection.responseCode == 200)
}

/** The document that the stand-in holds at a path that the app only writes (no read of it is served). */
fun ApiServer.held(path: String): Any? = docs[path]

/**
 * The web service's stand-in for a test class: started before its tests, holding what [holds] puts there, and stopped
 * after them. A class rule: `companion object { @JvmField @ClassRule val api = ServerRule() }`.
 */
class ServerRule(private val holds: (ApiServer) -> Unit = {}) : ExternalResource() {
    lateinit var server: ApiServer
        private set

    override fun before() {
        server = ApiServer.start().also(holds)
    }

    override fun after() {
        server.stop()
    }
}

/** Writes bytes at a path of the web service's stand-in with PATCH (as Pony's uploads do, from offset 0). */
fun ApiServer.patch(path: String, bytes: ByteArray) {
    val body = with(okhttp3.RequestBody) { bytes.toRequestBody() }
    val request = okhttp3.Request.Builder().url(baseUrl() + path + "?offset=0").patch(body).build()
    okhttp3.OkHttpClient().newCall(request).execute().use { check(it.code == 200) }
}
