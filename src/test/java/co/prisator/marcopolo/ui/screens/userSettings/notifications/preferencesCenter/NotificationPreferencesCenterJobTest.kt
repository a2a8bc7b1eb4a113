/*
 * Checks that switching account e-mails off from the Settings tab's notifications screen reaches
 * the shared test server. The class rule's server is seeded with e-mails on before sign-up. The
 * test then opens Settings, taps the notifications row and flips the first switch it finds. It
 * ends by polling the server until it reports e-mails off.
 */
package co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter

import apiserver.ServerRule
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.userSettings.SettingsTab
import java.net.URL
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** From the Settings tab's notifications row, turning account e-mails off is kept by the web service (its stand-in). */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class NotificationPreferencesCenterJobTest {
    companion object {
        @JvmField
        @ClassRule
        val api = ServerRule()
    }

    @Test
    fun turningAccountEmailsOffIsStoredByTheServer() {
        // The user had them on (set from another phone)
        val on = """{"account_emails_enabled":true}""".toRequestBody("application/json".toMediaType())
        // Seeds the server with a PATCH before the app signs up, so the screen starts from e-mails
        // on; close() releases the response.
        OkHttpClient().newCall(Request.Builder().url(api.server.baseUrl() + "me/notification-preferences").patch(on).build()).execute().close()
        val home = FirstScreen.signUp()
        SettingsTab.open(home)
        SettingsTab.tapView(home, home.getString(R.string.profile_notifications))
        // The account section comes first, and its e-mail row is its first switch
        val emails = waitFor("the account section's e-mail switch") { SettingsTab.toggles().firstOrNull() }
        assertTrue(accountEmails())
        emails()
        // takeIf turns "e-mails are off" into true or null, so the wait keeps polling while the
        // server still reports them on.
        waitFor("the web service to keep account e-mails off") { (!accountEmails()).takeIf { it } }
    }

    /**
     * Reads the preferences back from the server's nested account object, not from the flat key
     * the seeding PATCH sends.
     */
    private fun accountEmails() =
        JSONObject(URL(api.server.baseUrl() + "me/notification-preferences").readText()).getJSONObject("account").getBoolean("emails_enabled")

    /**
     * Adapts FirstScreen.waitFor's yes/no predicate so that it returns the non-null value the
     * lambda last stored.
     */
    private fun <T> waitFor(what: String, found: () -> T?): T {
        var value: T? = null
        FirstScreen.waitFor(what) { value = found(); value != null }
        return value!!
    }
}
