package apiserver

import java.net.HttpURLConnection
import java.net.URL

/** Puts a JSON document at a path of the web service's stand-in, as the service would hold it: a test's input. */
fun ApiServer.put(path: String, json: String) {
    val connection = URL(baseUrl() + path).openConnection() as HttpURLConnection
    connection.requestMethod = "PUT"
    connection.doOutput = true
    connection.setRequestProperty("Content-Type", "application/json")
    connection.outputStream.use { it.write(json.toByteArray()) }
    check(connection.responseCode == 200)
}
