package co.prisator.marcopolo.ui.screens.conversation

import androidx.compose.runtime.Recomposer
import apiserver.ServerRule
import apiserver.put
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.services.SyncJobService
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyStore
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowChoreographer

/**
 * A note with a link, as the conversation shows it: the app fetches the linked page itself (a page that this test
 * serves over HTTPS on this machine) and shows the page's title and description under the note; a note whose link
 * fails (404) shows none and leaves the screen settled.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class, qualifiers = "w360dp-h1400dp")
// the JDK's own TLS serves and fetches the page (with Robolectric's Conscrypt in place the JDK's TLS classes fail to load)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LinkPreviewJobTest {
    companion object {
        @JvmField
        @ClassRule
        val api = ServerRule()
        private lateinit var page: HttpsServer
        private val host: String = InetAddress.getLoopbackAddress().hostAddress!!

        @BeforeClass
        @JvmStatic
        fun servePage() {
            // a certificate for this machine's loopback address, which the test's TLS trusts
            val store = File.createTempFile("page", ".p12").apply { delete(); deleteOnExit() }
            val keytool = ProcessBuilder(File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair",
                "-alias", "page", "-keyalg", "RSA", "-keystore", store.path, "-storetype", "PKCS12", "-storepass", "secret",
                "-dname", "CN=page", "-ext", "san=ip:$host", "-validity", "2").inheritIO().start()
            check(keytool.waitFor() == 0)
            val keys = KeyStore.getInstance("PKCS12").apply { store.inputStream().use { load(it, "secret".toCharArray()) } }
            val tls = SSLContext.getInstance("TLS")
            tls.init(KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, "secret".toCharArray()) }.keyManagers,
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(keys) }.trustManagers, null)
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.socketFactory)
            page = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            page.httpsConfigurator = HttpsConfigurator(tls)
            page.createContext("/picnic") { exchange ->
                val html = """<html><head><title>Picnic</title>
                    <meta property="og:title" content="Picnic in the park">
                    <meta property="og:description" content="Saturday at noon, bring a blanket">
                    </head><body>Picnic</body></html>""".toByteArray()
                exchange.responseHeaders.set("Content-Type", "text/html; charset=utf-8")
                exchange.sendResponseHeaders(200, html.size.toLong())
                exchange.responseBody.use { it.write(html) }
            }
            page.createContext("/gone") { exchange -> exchange.sendResponseHeaders(404, -1); exchange.close() }
            page.start()
        }

        @AfterClass
        @JvmStatic
        fun stopPage() {
            page.stop(0)
        }
    }

    @Test
    fun aNoteWithALinkShowsThePagesPreview() {
        FirstScreen.signUp()
        val me = User.currentUserXID()
        // the pro beta's flag is on, as the flag service would report it
        FeatureManager.setManualOverride(FeatureManager.freeProBetaAndroid.name, true)
        // link previews are a Pro feature: the web service holds a pro plan with this user as its admin, which the
        // app's sync (run as JobScheduler runs it) reads, and the app reckons the user Pro from it (free pro beta)
        api.server.put("me/pro-membership", """{"admin":{"user_id":"$me","is_registered":true,"first_name":"Ada","last_name":"Lovelace"},
            "members":[],"max_seat_count":5}""")
        FirstScreen.runJob(SyncJobService::class.java)
        FirstScreen.pump(3000)
        ConversationSteps.syncBookClub("m-picnic", "u-grace",
            JSONObject().put("text", "Details here https://$host:${page.address.port}/picnic"))
        ConversationSteps.syncBookClub("m-gone", "u-grace",
            JSONObject().put("text", "Old page https://$host:${page.address.port}/gone"))

        // the host steps frames, so that an endless animation can't hold its looper (GUIDE)
        ShadowChoreographer.setPaused(true)
        val home = ConversationSteps.openFromHome("Book club", 5000)

        // the note's cell shows the page's title and description
        FirstScreen.waitFor("the note's cell to show the page's title and description") {
            FirstScreen.texts(home.window.decorView).containsAll(listOf("Picnic in the park", "Saturday at noon, bring a blanket"))
        }
        // the failed link's note shows no preview, and nothing of it goes on animating: Compose has no work left
        FirstScreen.waitFor("Compose to have no work left") { Recomposer.runningRecomposers.value.none { it.hasPendingWork } }
    }
}
